/*
 * Shows one channel in a web view supplied by the layout binding, opens the channel link from the
 * navigation arguments and copies the channel name into the title. Clicks inside the view either
 * load another channel URL in place or navigate to a playlist landing. The view is registered with
 * MainActivity through a weak reference. A coroutine bound to the view lifecycle listens on
 * EventBus for ShareEvents and opens one ShareSheetDialog at a time below the header, logging the
 * share start and its completion.
 */
package com.lorrenia.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import analytics.Analytics
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.navArgs
import app.fragment.BaseFragment
import app.fragment.ChannelDetailFragmentArgs
import app.binding2.ChannelHeaderBindingBase
import com.lorrenia.MainActivity
import com.lorrenia.R
import app.binding.EventBus
import app.events.ShareEvent
import app.imageutil.getCutoutTopInset
import app.imageutil.getStatusBarHeight
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.landing.Landing
import app.player.ui.AppClickHandler
import app.imageutil.AppPreferences
import share.ShareSheetDialog

class ChannelDetailFragment : BaseFragment<ChannelHeaderBindingBase>() {

    /**
     * Navigation arguments for this screen; when channelLink is null, no channel is opened on
     * creation.
     */
    private val args: ChannelDetailFragmentArgs by navArgs()

    /**
     * Allows only one share sheet at a time. It is set when a ShareEvent is accepted and cleared
     * by the sheet's dismiss listener, or when the sheet cannot be shown.
     */
    var shareInProgress = false

    override fun getLayoutId() = R.layout.channel_detail_fragment

    override fun shouldInitNavController() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the binding is null, setup returns early and no callbacks, listeners or event
        // collector are attached.
        with(binding ?: return) {
            channelView.lifecycleOwner = this@ChannelDetailFragment
            args.channelLink?.let { channelView.openChannel(it) }
            channelView.onChannelNameChanged = { channelName ->
                titleView.text = channelName
            }
            // The reload is skipped when the clicked URL equals the one already shown, so tapping
            // the current channel does not restart the page.
            channelView.onChannelClick = { url ->
                if (channelView.getUrl() != url) {
                    channelView.loadUrl(url)
                }
            }
            channelView.onPlaylistClick = { playlistId ->
                try {
                    // The Landing carries the playlist id and the MOVE_TO_PLAYLIST action; any
                    // exception from navigation is caught here and does not reach the web view's
                    // callback.
                    navigate(
                        Landing(
                            "",
                            "",
                            -1,
                            playlistId,
                            Landing.LandingAction.MOVE_TO_PLAYLIST,
                            false,
                            false
                        )
                    )
                } catch (e: Throwable) {
                }
            }
            closeButton.setOnClickListener(AppClickHandler(this@ChannelDetailFragment))

            // Keep MainActivity WebView ref in sync with this fragment
            (activity as? MainActivity)?.webViewRef = WeakReference(channelView)

            // Collect share events from the EventBus
            viewLifecycleOwner.lifecycle.coroutineScope.launch {
                // The collector is cancelled when the view lifecycle ends; catch prints any
                // upstream error, after which this collection completes and no further events are
                // handled.
                EventBus.events
                    .catch { it.printStackTrace() }
                    .collect { event ->
                        if (event is ShareEvent && !shareInProgress) {
                            // The flag is set before any work, so ShareEvents that arrive while a
                            // sheet is being built or shown are dropped rather than queued.
                            shareInProgress = true
                            try {
                                val ctx = context
                                // Without a context nothing is shown, so the flag is cleared at
                                // once to let a later event try again.
                                if (ctx != null) {
                                    Analytics.logShareStart(
                                        event.videoId,
                                        event.channelUrl,
                                        event.screen,
                                        AppPreferences.getInstance(ctx).isYoutubeLogin
                                    )

                                    // Sets the sheet's top offset from the header height plus the
                                    // status bar minus the cutout inset. For example, 168 + 72 -
                                    // 72 gives 168. With no activity or window, the cutout term is
                                    // 0.
                                    val topInset = headerLayout.height + ctx.getStatusBarHeight() -
                                            (activity?.window?.getCutoutTopInset() ?: 0)

                                    ShareSheetDialog.newInstance(
                                        topInset = topInset,
                                        thumbnailUrl = event.thumbnail,
                                        pageUrl = event.url,
                                        pageTitle = event.title,
                                        pageSubtitle = event.subtitle
                                    ).apply {
                                        // Runs when the user picks a share target: it logs the
                                        // outcome with the app name and success flag, then
                                        // launches the returned intent.
                                        onShareListener = { intent, appName, succeed ->
                                            Analytics.logShareComplete(
                                                event.videoId,
                                                event.channelUrl,
                                                event.screen,
                                                AppPreferences.getInstance(ctx).isYoutubeLogin,
                                                succeed,
                                                appName
                                            )
                                            this@ChannelDetailFragment.startActivity(intent.apply {
                                                // FLAG_ACTIVITY_NEW_TASK makes the chosen app's
                                                // activity start in a task of its own rather than in
                                                // this app's task.
                                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            })
                                        }
                                        // Resets the guard when the sheet closes, so the next
                                        // ShareEvent can open a sheet.
                                        onDismissListener = {
                                            shareInProgress = false
                                        }
                                    }.show(parentFragmentManager, "ShareSheetDialog")
                                } else {
                                    shareInProgress = false
                                }
                            } catch (e: Throwable) {
                                // Any failure while logging, building or showing the sheet clears
                                // the flag, so later share events are not blocked.
                                e.printStackTrace()
                                shareInProgress = false
                            }
                        }
                    }
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

}
