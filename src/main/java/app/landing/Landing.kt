/*
 * Holds a deep-link target and carries it out: execute hands the current context, fragment,
 * NavController and screen type to the perform override of the Landing's LandingAction. Depending
 * on the action, perform launches the player, navigates along a route picked from the current
 * fragment's runtime type, opens a web view or the browser, stores invite preferences, or
 * registers a premium invitation inside a coroutine. landingId carries the action's payload: a
 * playlist id, channel id, address, device id or invitation code. Anything that throws inside
 * execute is swallowed, so a failing or unmatched action simply does nothing.
 */
package app.landing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import analytics.ScreenType
import app.binding.EventBus
import app.events.PremiumSuccess
import app.events.UiMessage
import app.fragment.ActionChannelListFragmentToChannelDetailFragment
import app.fragment.ActionLibraryFragmentToChannelDetailFragment2
import app.fragment.ActionMainFragmentToChannelDetailFragment
import app.fragment.ActionMoreFragmentToChannelDetail
import app.fragment.ActionPlaylistFragmentToChannelDetail
import app.fragment.ActionSearchListFragmentToChannelDetail
import app.premium.ActionToChannelDetail
import app.premium.PremiumInvitationRepository
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lorrenia.R
import com.lorrenia.YouTubePlayerApplication
import com.lorrenia.fragment.ChannelDetailFragment
import com.lorrenia.fragment.ChannelListFragment
import com.lorrenia.fragment.LibraryFragment
import com.lorrenia.fragment.MainFragment
import com.lorrenia.fragment.MoreFragment
import com.lorrenia.fragment.PlaylistFragment
import com.lorrenia.fragment.SearchListFragment
import com.lorrenia.landing.LandingWebViewActivity
import com.lorrenia.player.YouTubePlayRequest
import com.lorrenia.player.YouTubePlayerView
import com.lorrenia.premium.PremiumInvitationFragment
import com.lorrenia.response.PremiumInvitationResultResponse
import app.binding2.ChannelHeaderBindingBase
import app.binding2.PlaylistBindingBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.imageutil.AppPreferences
import androidx.core.os.bundleOf
import app.imageutil.showMessage
import com.lorrenia.provider.PrefProvider

/**
 * isFromNotificationClick defaults to false and is only read by the two player actions, which pass
 * it to YouTubePlayerView.launch.
 */
class Landing(
    val videoId: String,
    val playlistId: String,
    val playlistIndex: Int,
    val landingId: String,
    val action: LandingAction,
    val isFromOnNewIntent: Boolean,
    val isFromNotificationClick: Boolean = false
) {
    /**
     * Each constant supplies its own perform; fragment may be null, and the navigation actions
     * choose their route from the fragment's runtime type, falling back to in-place handling or
     * nothing.
     */
    enum class LandingAction {
        WATCH_SINGLE {
            override fun perform(
                context: Context,
                fragment: Fragment?,
                navController: NavController,
                landing: Landing,
                screenType: ScreenType
            ) {
                // Single-video playback uses only videoId; the playlist fields are not passed.
                YouTubePlayerView.launch(
                    context,
                    YouTubePlayRequest(
                        videoId = landing.videoId,
                        referrer = screenType,
                        type = YouTubePlayRequest.PlaybackMode.SINGLE_VIDEO
                    ),
                    landing.isFromNotificationClick
                )
            }
        },

        WATCH_PLAYLIST {
            override fun perform(
                context: Context,
                fragment: Fragment?,
                navController: NavController,
                landing: Landing,
                screenType: ScreenType
            ) {
                // This action reads playlistId and playlistIndex rather than landingId, so a
                // Landing built by DynamicLinkResult with index absent starts at index 1.
                YouTubePlayerView.launch(
                    context,
                    YouTubePlayRequest(
                        videoId = landing.videoId,
                        referrer = screenType,
                        playlistId = landing.playlistId,
                        index = landing.playlistIndex,
                        type = YouTubePlayRequest.PlaybackMode.PLAYLIST
                    ),
                    landing.isFromNotificationClick
                )
            }
        },

        MOVE_TO_PLAYLIST {
            override fun perform(
                context: Context,
                fragment: Fragment?,
                navController: NavController,
                landing: Landing,
                screenType: ScreenType
            ) {
                // -1 marks a fragment with no route to the playlist screen in this table,
                // including a null fragment.
                val action = when (fragment) {
                    is MainFragment -> R.id.action_mainFragment_to_playlistFragment
                    is ChannelListFragment -> R.id.action_channelListFragment_to_playlistFragment
                    is ChannelDetailFragment -> R.id.action_channelDetailFragment_to_playlistFragment
                    is LibraryFragment -> R.id.action_libraryFragment_to_playlistFragment
                    is MoreFragment -> R.id.action_moreFragment_to_playlistFragment
                    is SearchListFragment -> R.id.action_searchListFragment_to_playlistFragment
                    is PremiumInvitationFragment -> R.id.action_premiumInvitationFragment_to_playlistFragment
                    else -> -1
                }
                // The id comes from landingId, which DynamicLinkResult fills with the playlistId
                // parameter for this action.
                val playlistId = landing.landingId
                if (action == -1) {
                    // PlaylistFragment has no route to itself, so the playlist page is loaded into
                    // its existing view instead; any other unmatched fragment gets no action, and
                    // errors from the cast or the load are ignored.
                    if (fragment is PlaylistFragment) {
                        try {
                            (fragment.binding as PlaylistBindingBase?)?.playlistView?.loadUrl("https://m.youtube.com/playlist?list=$playlistId")
                        } catch (t: Throwable) { /* ignore */ }
                    }
                } else {
                    // The destination receives the id in its arguments under the key "playlistId".
                    navController.navigate(action, bundleOf("playlistId" to playlistId))
                }
            }
        },

        MOVE_TO_LANDING_WEB_VIEW {
            override fun perform(
                context: Context,
                fragment: Fragment?,
                navController: NavController,
                landing: Landing,
                screenType: ScreenType
            ) {
                // landingId is used as the page address; the false flag differs from the true
                // passed by MOVE_TO_EVENT.
                LandingWebViewActivity.start(context, landing.landingId, false)
            }
        },

        MOVE_TO_BROWSER {
            override fun perform(
                context: Context,
                fragment: Fragment?,
                navController: NavController,
                landing: Landing,
                screenType: ScreenType
            ) {
                // landingId is parsed as a URI and opened with ACTION_VIEW; if no app can handle
                // it, startActivity throws, and execute swallows the error.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(landing.landingId)))
            }
        },

        MOVE_TO_EVENT {
            override fun perform(
                context: Context,
                fragment: Fragment?,
                navController: NavController,
                landing: Landing,
                screenType: ScreenType
            ) {
                // The device id completes the event address, which createLandingAction ends with
                // "?deviceId=".
                LandingWebViewActivity.start(
                    context,
                    landing.landingId + YouTubePlayerApplication.deviceId, true
                )
            }
        },

        MOVE_TO_CHANNEL_DETAIL {
            override fun perform(
                context: Context,
                fragment: Fragment?,
                navController: NavController,
                landing: Landing,
                screenType: ScreenType
            ) {
                // Each generated direction class below is given the same channel id from
                // landingId.
                val channelId = landing.landingId
                val navDirections: NavDirections? = when (fragment) {
                    is MainFragment -> ActionMainFragmentToChannelDetailFragment(channelId)
                    is ChannelListFragment -> ActionChannelListFragmentToChannelDetailFragment(channelId)
                    is LibraryFragment -> ActionLibraryFragmentToChannelDetailFragment2(channelId)
                    is MoreFragment -> ActionMoreFragmentToChannelDetail(channelId)
                    is SearchListFragment -> ActionSearchListFragmentToChannelDetail(channelId)
                    is PlaylistFragment -> ActionPlaylistFragmentToChannelDetail(channelId)
                    is PremiumInvitationFragment -> ActionToChannelDetail(channelId)
                    else -> null
                }

                // ChannelDetailFragment is not in the table, so when it is current the channel is
                // opened in its existing header view rather than by navigating; other unmatched
                // fragments do nothing.
                if (navDirections == null) {
                    if (fragment is ChannelDetailFragment) {
                        try {
                            (fragment.binding as ChannelHeaderBindingBase?)?.channelView?.openChannel(
                                channelId
                            )
                        } catch (t: Throwable) { /* ignore */ }
                    }
                } else {
                    navController.navigate(navDirections)
                }
            }
        },

        HANDLE_INVITE {
            override fun perform(
                context: Context,
                fragment: Fragment?,
                navController: NavController,
                landing: Landing,
                screenType: ScreenType
            ) {
                // The inviting device id and the received flag are stored on every call, whatever
                // the launch state.
                AppPreferences.getInstance(context).run {
                    setInviteDeepLinkDeviceId(landing.landingId)
                    setInviteDeepLinkReceived(true)
                    // The install flag is set only when openCount is at most 1 and the link did
                    // not arrive through onNewIntent; for example, openCount 1 on a fresh launch
                    // sets it, while openCount 3 or a new intent leaves it untouched.
                    if (openCount <= 1 && !landing.isFromOnNewIntent) {
                        // this.context is the AppPreferences instance's context, not the perform
                        // parameter.
                        PrefProvider.putBoolean(
                            this.context,
                            "isInstalledByInviteDeepLink", true
                        )
                    }
                }
            }
        },

        HANDLE_PREMIUM_INVITE {
            override fun perform(
                context: Context,
                fragment: Fragment?,
                navController: NavController,
                landing: Landing,
                screenType: ScreenType
            ) {
                val invitationId = landing.landingId
                // An empty code, as produced when the link has no invitationCode parameter,
                // returns before any network call.
                if (invitationId.isEmpty()) return
                try {
                    // A new Main-dispatcher scope is created on each call; the surrounding try
                    // covers only starting the coroutine, not exceptions thrown inside it.
                    CoroutineScope(Dispatchers.Main).launch {
                        val response = PremiumInvitationRepository.registerInvitation(context, invitationId)
                        // When the response carries no result data, the network-failure string is
                        // shown instead.
                        val resId: Int = (response.data as PremiumInvitationResultResponse?)?.messageId ?: R.string.api_fail_caused_by_network
                        // The root view of an Activity's content is preferred, then the fragment's
                        // view; any lookup error gives null.
                        val view: View? = try {
                            when {
                                context is Activity -> context.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
                                fragment != null -> fragment.getView()
                                else -> null
                            }
                        } catch (t: Throwable) {
                            null
                        }
                        // With a view the message is shown on it; without one it is posted as a
                        // UiMessage event instead.
                        if (view != null) {
                            showMessage(view, resId, true)
                        } else {
                            EventBus.post(event = UiMessage.ByResource(resId))
                        }
                        // Success is recognised only by the returned message id equalling
                        // premium_toast_success, and then a PremiumSuccess event is also posted.
                        if (resId == R.string.premium_toast_success) {
                            EventBus.post(event = PremiumSuccess())
                        }
                    }
                } catch (t: Throwable) { /* ignore */ }
            }
        },

        MOVE_TO_PREMIUM {
            override fun perform(
                context: Context,
                fragment: Fragment?,
                navController: NavController,
                landing: Landing,
                screenType: ScreenType
            ) {
                // Only MainFragment and MoreFragment have a route to the premium invitation
                // screen; any other fragment makes this action a no-op.
                val navDirections: ActionOnlyNavDirections? = when (fragment) {
                    is MainFragment -> ActionOnlyNavDirections(R.id.action_mainFragment_to_premiumInvitationFragment)
                    is MoreFragment -> ActionOnlyNavDirections(R.id.action_moreFragment_to_premiumInvitationFragment)
                    else -> null
                }

                if (navDirections == null) {
                    // ignore
                } else {
                    navController.navigate(navDirections)
                }
            }
        },

        /**
         * UNKNOWN destinations map to this action, so unrecognised links end here.
         */
        NOTHING {
            override fun perform(context: Context, fragment: Fragment?, navController: NavController, landing: Landing, screenType: ScreenType) {
                // do nothing
            }
        };

        abstract fun perform(context: Context, fragment: Fragment?, navController: NavController, landing: Landing, screenType: ScreenType)
    }

    /**
     * Every failure, from the argument checks or from perform, is caught here, so callers never
     * see an exception.
     */
    fun execute(context: Context, fragment: Fragment?, controller: NavController, screenType: ScreenType) {
        try {
            // Evaluates each value's toString(); any failure is swallowed below
            context.toString()
            // A null fragment is fine here, because Kotlin's toString on a null receiver returns
            // "null" rather than throwing.
            fragment.toString()
            controller.toString()
            screenType.toString()
            toString()
            // The Landing itself is passed as the landing argument, so perform reads its payload
            // from this instance.
            action.perform(context, fragment, controller, this, screenType)
        } catch (t: Throwable) { /* ignore */ }
    }

    override fun toString(): String {
        return "Landing(videoId='$videoId', playlistId='$playlistId', playlistIndex=$playlistIndex, landingId='$landingId', action=$action, isFromOnNewIntent=$isFromOnNewIntent, isFromNotificationClick=$isFromNotificationClick)"
    }
}
