/*
 * Gives screens a shared base that inflates the binding, reacts to app-wide events and turns
 * Landing values into navigation. onViewCreated starts three collectors on EventBus.events in the
 * view lifecycle scope, so they stop when the view is destroyed and start again for each new view.
 * The collectors handle a timer event, a move-to-channel event and snackbar messages.
 * createLandingAction, saveStartSeconds, navigateToChannel and navigateToPremium each build a
 * Landing and pass it to navigate(). navigate() needs the navController that onViewCreated only
 * sets when shouldInitNavController() is true. Any failure inside navigate() is swallowed.
 */
package app.fragment

import analytics.ScreenType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.binding.EventBus
import app.events.MoveToChannelEvent
import app.events.ShowTimerEvent
import app.events.UiMessage
import app.landing.Landing
import app.landing.StartSecondsRequest
import com.lorrenia.fragment.ChannelDetailFragment
import com.lorrenia.fragment.LibraryFragment
import com.lorrenia.fragment.MainFragment
import com.lorrenia.fragment.PlaylistFragment
import com.lorrenia.fragment.SearchListFragment
import com.lorrenia.provider.PrefProvider
import com.lorrenia.response.LandingType
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.imageutil.getFragmentContext
import timer.ui.TimerDialogLauncher
import window.WindowUtils

/**
 * Inflates the layout from getLayoutId() as a data binding and keeps it on the root view's tag so
 * binding can find it. Subclasses choose whether a NavController is looked up.
 */
abstract class BaseFragment<B : ViewDataBinding> : Fragment() {

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }

    /**
     * Stays uninitialized in subclasses that return false from shouldInitNavController; read it
     * through navigationController, which throws a clear exception instead.
     */
    lateinit var navController: NavController
        private set

    abstract fun getLayoutId(): Int

    abstract fun shouldInitNavController(): Boolean

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The unchecked cast to B is not verified at runtime, so getLayoutId() has to name a
        // layout whose generated binding really is B.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, getLayoutId(), container, false) as B
        binding.lifecycleOwner = viewLifecycleOwner
        binding.root.tag = binding
        return binding.root
    }

    override fun onDestroyView() {
        // The tag is cleared before super, so binding is null from here on.
        getView()?.tag = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        if (shouldInitNavController()) {
            navController = Navigation.findNavController(view)
        }

        // Each collector handles one kind of event and ignores the rest; catch logs an upstream
        // error, and that collector then stops for the rest of this view's life.
        viewLifecycleOwner.lifecycleScope.launch {
            EventBus.events
                .catch { it.printStackTrace() }
                .collect {
                    when (it) {
                        is ShowTimerEvent -> {
                            val index = DEFAULT_INDEX
                            val screenType = getScreenType().toString()
                            this@BaseFragment.getFragmentContext()?.apply {
                                try {
                                    // The dialog goes into the child fragment manager, so it is
                                    // tied to this fragment; any failure to show it is dropped.
                                    TimerDialogLauncher(this).showTimerDialog(childFragmentManager)
                                } catch (t: Throwable) {
                                    // ignored
                                }
                            }
                        }
                        else -> {

                        }
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            EventBus.events
                .catch { it.printStackTrace() }
                .collect {
                    when (it) {
                        is MoveToChannelEvent -> {
                            navigateToChannel(it.channelLink)
                        }
                        else -> {

                        }
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            EventBus.events
                .catch { it.printStackTrace() }
                .collect {
                    when (it) {
                        is UiMessage.ByResource -> {
                            try {
                                // requireContext() throws once the fragment is detached; the try
                                // drops that case along with a bad resource id.
                                val message = requireContext().getString(it.messageId)
                                WindowUtils.showSnackbar(this@BaseFragment, view, message, true)
                            } catch (t: Throwable) {
                                // ignored
                            }
                        }
                        is UiMessage.ByString -> {
                            // Unlike the resource case, this call has no try, so a failure here
                            // ends this collector's flow.
                            WindowUtils.showSnackbar(this@BaseFragment, view, it.message, true)
                        }
                    }
                }
        }
    }

    val binding: B?
        get() = view?.tag as? B

    fun createLandingAction(
        landingType: LandingType,
        landingId: String,
        isFromNotificationClick: Boolean
    ): Landing {
        // Only one of the ids is filled, depending on the type: DETAIL with "abc" gives videoId
        // "abc", playlistId "" and landingId "abc".
        val videoId = if (landingType == LandingType.DETAIL) {
            landingId
        } else {
            ""
        }
        val playlistId = if (landingType == LandingType.PLAYLIST) {
            landingId
        } else {
            ""
        }
        // For EVENT, a landingId with the invitation prefix keeps its deviceId query or gets an
        // empty one appended; any other value is replaced by the fixed invitation address.
        val urlId = if (landingType == LandingType.EVENT) {
            if (landingId.startsWith("https://api.videoapp.example/invitation/event", ignoreCase = true)) {
                if (landingId.contains("?deviceId=", ignoreCase = true)) {
                    landingId
                } else {
                    landingId + "?deviceId="
                }
            } else {
                "https://api.videoapp.example/invitation/event?deviceId="
            }
        } else {
            landingId
        }
        return Landing(
            videoId = videoId,
            playlistId = playlistId,
            1,
            landingId = urlId,
            action = landingType.convertTo(),
            false,
            isFromNotificationClick = isFromNotificationClick
        )
    }

    fun saveStartSeconds(request: StartSecondsRequest){
        // The offset is only saved when a context is attached and seconds is not null. It is
        // stored in milliseconds, so 12 seconds is saved as 12000f under
        // "youtube.<videoId>.startSeconds".
        context?.apply {
            request.seconds?.toFloat()?.let {
                PrefProvider.putFloat(this, "youtube.${request.videoId}.startSeconds", it.times(1000))
            }
        }
        request.toString()
        // Navigation still runs when nothing was saved.
        request.convertTo().run {
            navigate(this)
        }
    }

    fun navigateToChannel(channelLink: String){
        // runCatching drops any exception thrown while the Landing is built; navigate() already
        // swallows failures during execution.
        runCatching {
            Landing(
                videoId = "",
                playlistId = "",
                -1,
                landingId = channelLink,
                action = Landing.LandingAction.MOVE_TO_CHANNEL_DETAIL,
                false,
                isFromNotificationClick = false
            ).run {
                navigate(this)
            }
        }
    }

    fun navigateToPremium(){
        runCatching {
            Landing(
                videoId = "",
                playlistId = "",
                -1,
                landingId = "",
                action = Landing.LandingAction.MOVE_TO_PREMIUM,
                false,
                isFromNotificationClick = false
            ).run {
                navigate(this)
            }
        }
    }

    val navigationController: NavController
        get() {
            // Reading this before onViewCreated, or in a subclass that never sets navController,
            // throws; navigate() catches that, so the navigation simply does not happen.
            return if (::navController.isInitialized) {
                navController
            } else {
                throw UninitializedPropertyAccessException("navController")
            }
        }

    fun getScreenType() = when (this) {
        is MainFragment -> {
            // The tab index maps in order: 0 recommendations, 1 trending, 2 subscriptions, 3
            // history; any other index gives UNKNOWN.
            when (currentTabIndex) {
                0 -> {
                    ScreenType.RECOM_TAB
                }
                1 -> {
                    ScreenType.TRENDING_TAB
                }
                2 -> {
                    ScreenType.SUBSCRIPTION_TAB
                }
                3 -> {
                    ScreenType.HISTORY_TAB
                }
                else -> {
                    ScreenType.UNKNOWN
                }
            }
        }
        is ChannelDetailFragment -> {
            ScreenType.YOUTUBE_CHANNEL
        }
        is SearchListFragment -> {
            ScreenType.SEARCH_RESULT
        }
        is LibraryFragment -> {
            ScreenType.LIBRARY
        }
        is PlaylistFragment -> {
            ScreenType.YOUTUBE_PLAYLIST
        }
        else -> {
            ScreenType.UNKNOWN
        }
    }

    fun navigate(
        landing: Landing
    ) {
        // The screen type is passed to Landing.execute together with the context, this fragment
        // and the controller.
        val screenType = getScreenType()
        // With no fragment context nothing happens, and an exception from execute is dropped
        // without a log.
        getFragmentContext()?.apply {
            try {
                landing.execute(this, this@BaseFragment, navigationController, screenType)
            } catch (t: Throwable) {
                // ignored
            }
        }
    }
}
