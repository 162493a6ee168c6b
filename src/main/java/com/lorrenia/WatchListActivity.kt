/*
 * Hosts the YouTube player in a draggable panel and keeps the activity's requested orientation in
 * step with the device. On creation it takes over the current player view or builds one from a
 * one-shot factory, then binds the panel's dismiss, fullscreen and orientation callbacks. It also
 * starts coroutines that react to the shared EventBus. A device-orientation listener switches
 * between sensor, sensor-landscape and portrait, held back by share mode, fullscreen lock and a
 * returning flag set while the PiP tutorial shows. The companion holds the live instance and the
 * pending player factory, which launchPip sets before starting PipWatchListActivity.
 */
package com.lorrenia

import analytics.Analytics
import analytics.AnalyticsEvent
import android.content.Context
import android.content.Intent
import android.content.MutableContextWrapper
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.hardware.SensorManager
import android.provider.Settings
import android.view.OrientationEventListener
import android.view.View
import app.binding.EventBus
import app.events.FirstVideoPlayEvent
import app.events.PlayerEvent
import app.events.ShareEvent
import app.imageutil.getCutoutTopInset
import app.imageutil.getStatusBarHeight
import app.imageutil.isContextActive
import app.imageutil.removeFromParent
import app.imageutil.setFullscreen
import app.rtsp.RtspPlayer
import app.ui.PipTutorialDialog
import app.watch.EnterFullscreenAction
import app.watch.ExitFullscreenAction
import app.watch.FinishWatchListAction
import app.watch.SetFullScreenFlagAction
import app.player.controller.PipView
import com.lorrenia.player.YouTubePlayRequest
import com.lorrenia.player.YouTubePlayerOverlayService
import com.lorrenia.player.YouTubePlayerView
import com.lorrenia.provider.PrefProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.imageutil.AppPreferences

open class WatchListActivity : BaseNavigationActivity() {

    /**
     * While true and a player is attached, the orientation listener ignores device rotation;
     * ResetPlayerStateAction sets it back to false.
     */
    var isShareMode = false
    private var isOrientationLocked = false

    override fun onResume() {
        super.onResume()
        // UnusedAlarmReceiver counts the 72 hours without use from this time.
        AppPreferences.getInstance(this).setLastWatchScreenActivationTime(System.currentTimeMillis())
    }

    // 휴대폰 방향 이벤트 리스너
    private val orientationEventListener by lazy {
        // Created on first use, which is the enable() call in onCreate; readings arrive in degrees
        // from 0 to 359 or as ORIENTATION_UNKNOWN.
        object : OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {

            /**
             * Last recognised bucket; starting at UNKNOWN means the first recognised reading only
             * seeds it and triggers nothing.
             */
            private var lastOrientation = Orientation.UNKNOWN

            override fun onOrientationChanged(orientation: Int) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return
                }

                // Only narrow bands count: 75..90 and 260..275 are landscape, 0..25 and 350..359
                // are portrait. For example, 45 or 180 map to UNKNOWN and are dropped below, so
                // the bucket changes only on a reading inside a band.
                val newOrientation = when (orientation) {
                    in 260..275, in 75..90 -> Orientation.LANDSCAPE
                    in 0..25, in 350..359 -> Orientation.PORTRAIT
                    else -> Orientation.UNKNOWN
                }

                if (newOrientation == Orientation.UNKNOWN) {
                    return
                }

                // Only a switch between PORTRAIT and LANDSCAPE gets past the next check; repeated
                // readings in the same band return early.
                if (lastOrientation == Orientation.UNKNOWN) {
                    lastOrientation = newOrientation
                }

                if (lastOrientation == newOrientation) {
                    return
                }

                lastOrientation = newOrientation

                // The bucket is already updated, so after a blocked change the next change is
                // measured from the new position rather than the old one.
                if (playerAttached && (playerView.isFullscreenLocked
                            || isShareMode
                            || isReturning
                            || isOrientationLocked)
                ) {
                    return
                }

                // With auto-rotate on and a reload pending, orientation is set only once the
                // device matches the current screen orientation. That match also clears
                // pendingReload. For example, a landscape screen and a reading of 80 give
                // SENSOR_LANDSCAPE, while a reading of 10 leaves the reload pending. Either way
                // this reading requests no sensor rotation.
                if (pendingReload && Settings.System.getInt(
                        contentResolver,
                        Settings.System.ACCELEROMETER_ROTATION,
                        0
                    ) == 1
                ) {
                    when (screenOrientation) {
                        Configuration.ORIENTATION_LANDSCAPE -> {
                            if (orientation in 260..275 || orientation in 75..90) {
                                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                                pendingReload = false
                            }
                        }
                        else -> {
                            if (orientation in 0..25 || orientation in 350..359) {
                                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                pendingReload = false
                            }
                        }
                    }

                    return
                }

                // With auto-rotate off nothing is requested; with it on, the sensor takes over
                // only for an attached player whose state is known.
                if (Settings.System.getInt(
                        contentResolver,
                        Settings.System.ACCELEROMETER_ROTATION,
                        0
                    ) == 1
                ) {
                    if (!playerAttached
                        || playerView.playerCallback.state == RtspPlayer.PlayerState.UNKNOWN
                        || playerView.isFullscreenLocked
                        || isShareMode
                    ) {
                        return
                    }

                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                }
            }
        }
    }

    /**
     * Each event subscriber runs in its own coroutine. The player and tutorial subscribers receive
     * the scope of their launch block; the others take the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request comes from the "request" extra that launchPip fills. With null, an existing
        // player is kept only if its own request is also null.
        attachPlayer(intent.getParcelableExtra("request"))
        launch { PlayerEventSubscriber()(this) }
        launch { PipTutorialSubscriber()(this) }
        launch { AudioModeFlowSubscriber(this@WatchListActivity)() }
        launch { ShareSheetFlowSubscriber(this@WatchListActivity)() }
        launch { OrientationFlowSubscriber(this@WatchListActivity)() }
        launch { PlayedFlagFlowSubscriber(this@WatchListActivity)() }
        launch { EventBus.events.collect(ChannelLinkEventCollector(this@WatchListActivity)) }
        // The invite fetch runs only when the stored isInviteDeepLinkReceived flag is true; an
        // absent flag counts as false.
        if (PrefProvider.getBoolean(this, "isInviteDeepLinkReceived", false)) {
            launch { InviteDeepLinkFetcher(this@WatchListActivity)() }
        }
        // onDestroy disables the listener, so sensor callbacks stop with the activity.
        orientationEventListener.enable()
        // A PipWatchListActivity, as started by launchPip, moves to picture-in-picture right after
        // setup.
        if (this is PipWatchListActivity) leaveToPip()
    }

    override fun onDestroy() {
        orientationEventListener.disable()
        // The static reference is cleared only if it still points here, so a newer screen that
        // already took it over keeps it.
        if (instance === this) instance = null
        super.onDestroy()
    }

    /**
     * Takes over the player already showing this request, or builds one with the pending factory.
     * With neither, there is nothing to show and the screen closes.
     */
    private fun attachPlayer(request: YouTubePlayRequest?) {
        var current = YouTubePlayerView.current()
        // Requests are compared with equals. A live player showing a different request is released
        // and dropped, so opening B while A plays builds a fresh view for B from the factory.
        if (current != null && current.session.playRequest != request) {
            current.release()
            current = null
        }
        current = current ?: playerViewFactory?.invoke(this)
        // Returns before the factory is cleared or instance is set, so both keep their earlier
        // values.
        if (current == null) {
            finish()
            return
        }
        // Clearing after use stops a later screen from building a player for this request again;
        // instance points here until onDestroy.
        playerViewFactory = null
        instance = this
        playerView = current
        playerAttached = true
        (current.context as? MutableContextWrapper)?.baseContext = this
        current.referrerScreen = request?.referrer
        current.referrer = this
        current.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT)
        (current.parent as? PipView)?.detachPlayerView()?.let { YouTubePlayerOverlayService.requestStop(this) }
        // The view must leave its old parent first, because Android rejects addView for a view
        // that still has a parent.
        removeFromParent(current)
        binding.draggablePanel.playerView = current
        binding.draggablePanel.addView(current)
        binding.draggablePanel.dismissUnit = FinishWatchListAction(this)
        binding.draggablePanel.target = current.watchView
        binding.draggablePanel.hideSystemWindowsCallback = EnterFullscreenAction(this, current)
        binding.draggablePanel.showSystemWindowsCallback = ExitFullscreenAction(this, current)
        binding.draggablePanel.changeOrientationCallback = SetFullScreenFlagAction(this)
        binding.placeholderLayout.visibility = View.GONE
        setFullscreen(window, true)
    }

    /**
     * Wraps the context in a MutableContextWrapper so attachPlayer can later swap its base to
     * whichever activity takes the view; the request is loaded before the view is returned.
     */
    class PlayerViewFactory(private val playRequest: YouTubePlayRequest) :
        (Context) -> YouTubePlayerView {
        override fun invoke(context: Context): YouTubePlayerView {
            val playerView = YouTubePlayerView(MutableContextWrapper(context))
            playerView.loadRequest(playRequest)
            return playerView
        }
    }

    /**
     * Handles only PlayerEvent from the shared bus. The catch sits upstream of collect, so it sees
     * only errors from the flow itself, not from the collector. After it logs, the flow completes
     * and this subscriber stops.
     */
    inner class PlayerEventSubscriber {
        suspend operator fun invoke(scope: CoroutineScope) = EventBus.events
            .catch {
                PlayerEventErrorLogger().invoke(it)
            }
            .collect { traceEvent ->
                if (traceEvent is PlayerEvent) {
                    PlayerEventCollector().invoke(traceEvent)
                }
            }

        inner class PlayerEventErrorLogger {
            suspend operator fun invoke(
                throwable: Throwable
            ) {
                throwable.printStackTrace()
            }
        }

        inner class PlayerEventCollector {
            suspend operator fun invoke(playerEvent: PlayerEvent) {
                // Events are ignored once the activity is inactive or in picture-in-picture.
                if (!isContextActive()) {
                    return
                }

                if (isInPip) {
                    return
                }

                // In portrait the timer setting dialog opens; in any other orientation play/pause
                // is clicked and orientationChangePending is set.
                if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    showTimerSettingDialog()
                } else {
                    playerView.controller.binding.playPauseButton.performClick()
                    orientationChangePending = true
                }
            }
        }
    }

    /**
     * Same flow shape and catch-then-complete behaviour as PlayerEventSubscriber, but for
     * FirstVideoPlayEvent.
     */
    inner class PipTutorialSubscriber {
        suspend operator fun invoke(scope: CoroutineScope) = EventBus.events
            .catch {
                PipTutorialErrorLogger().invoke(it)
            }
            .collect { traceEvent ->
                if (traceEvent is FirstVideoPlayEvent) {
                    PipTutorialCollector().invoke(traceEvent)
                }
            }

        inner class PipTutorialErrorLogger {
            suspend operator fun invoke(
                throwable: Throwable
            ) {
                throwable.printStackTrace()
            }
        }

        inner class PipTutorialCollector {
            suspend operator fun invoke(playerEvent: FirstVideoPlayEvent) {
                if (!isContextActive()) {
                    return
                }

                if (isInPip) {
                    return
                }

                // The count grows on every first-play event outside PiP. The tutorial appears only
                // on the event that brings it to exactly 1; later events only increment it.
                setting.videoOpenCount += 1

                if (setting.videoOpenCount == 1) {
                    try {
                        // For example, a 2000 panel with an 80 cutout inset and a 60 status bar
                        // gives 2000 - 80 + 60 = 1980.
                        val draggablePanelHeight =
                            binding.draggablePanel.height - window.getCutoutTopInset() + getStatusBarHeight()

                        PipTutorialDialog(draggablePanelHeight)
                            .apply {
                                // While the tutorial is up, LockPortraitAction pins portrait and
                                // sets isReturning, which the orientation listener honours;
                                // UnlockOrientationAction undoes both.
                                onShown = LockPortraitAction()
                                onDismissed = UnlockOrientationAction(this)
                                show(supportFragmentManager, "PipTutorialDialog")
                            }
                    } catch (e: Throwable) {
                        // The tutorial is optional; failures while showing it are ignored.
                    }
                }
            }
        }
    }

    /**
     * Filters ShareEvent from the shared bus into ChannelLinkEventCollector, with the same
     * catch-then-complete behaviour as the other subscribers.
     */
    inner class ChannelLinkSubscriber {
        suspend operator fun invoke(scope: CoroutineScope) = EventBus.events
            .catch {
                ChannelLinkErrorLogger().invoke(it)
            }
            .collect { traceEvent ->
                if (traceEvent is ShareEvent) {
                    ChannelLinkEventCollector().invoke(traceEvent)
                }
            }

        inner class ChannelLinkErrorLogger {
            suspend operator fun invoke(
                throwable: Throwable
            ) {
                throwable.printStackTrace()
            }
        }

        inner class ChannelLinkEventCollector {
            suspend operator fun invoke(shareEvent: ShareEvent) {
                // The video id is recorded as a search before the dialog opens; the dialog shows
                // the short youtu.be link for that id.
                traceViewModel.addSearch(shareEvent.videoId)

                LinkDialog("https://youtu.be/${shareEvent.videoId}")
                    .apply {
                        // On dismissal a panel at the bottom stays there, and any other panel
                        // expands.
                        onDismissed = {
                            if (!panelState.isBottomed()) {
                                panelState = PanelState.EXPANDED
                            }

                            playerView.controller.binding.playPauseButton.performClick()

                            if (setting.isPipEnabled) {
                                leaveToPip()
                            }
                        }
                    }
                    .show(supportFragmentManager, "ChannelLinkDialog")
            }
        }
    }

    /**
     * Acts only while isReturning is set, so a second call leaves orientation alone. The analytics
     * event is logged only when the dialog reports it was shown.
     */
    inner class UnlockOrientationAction(private val dialog: PipTutorialDialog) : () -> Unit {
        override fun invoke() {
            if (isReturning) {
                isReturning = false
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }

            if (dialog.shown) {
                Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.PIP_TUTORIAL_HOME_BUTTON_CLICK))
            }
        }
    }

    /**
     * The isReturning guard means repeated calls request portrait only once. While a player is
     * attached, the flag also makes the orientation listener ignore rotation.
     */
    inner class LockPortraitAction : () -> Unit {
        override fun invoke() {
            if (!isReturning) {
                isReturning = true
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    /**
     * Clearing share mode lets the orientation listener rotate the screen again.
     */
    inner class ResetPlayerStateAction : () -> Unit {
        override fun invoke() {
            isShareMode = false
        }
    }

    /**
     * Logs share completion, then moves the player to PiP before starting the given intent. If
     * leaveToPip throws, the intent is not started, because both calls share one try block.
     */
    inner class ExternalAppLauncher(
        private val shareEvent: ShareEvent,
    ) : (Intent, String, Boolean) -> Unit {
        override fun invoke(intent: Intent, appName: String, isChrome: Boolean) {
            // A failure in tracking is logged and does not skip PiP or the launch.
            try {
                Analytics.logShareComplete(
                    shareEvent.videoId,
                    shareEvent.channelUrl,
                    shareEvent.screen,
                    AppPreferences.getInstance(this@WatchListActivity).isYoutubeLogin,
                    isChrome,
                    appName
                )
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            try {
                leaveToPip()

                // The target opens in its own task.
                startActivity(
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e: Throwable) {
                // Sharing failures are logged.
                e.printStackTrace()
            }
        }
    }

    companion object {
        @JvmField
        var instance: WatchListActivity? = null

        /**
         * Builds the player for the next watch list screen; used once, then cleared.
         */
        @JvmField
        var playerViewFactory: ((Context) -> YouTubePlayerView)? = null

        /**
         * FLAG_ACTIVITY_NEW_TASK is required when the context passed in is not an activity.
         */
        fun launchMain(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        /**
         * Opens the player in picture-in-picture with the view the factory gives.
         */
        fun launchPip(
            context: Context,
            request: YouTubePlayRequest,
            fromNotification: Boolean,
            factory: (Context) -> YouTubePlayerView
        ) {
            // The factory must be set before the activity starts, because attachPlayer reads it in
            // onCreate and clears it after use. When opened from a notification, MainActivity is
            // started first.
            playerViewFactory = factory
            if (fromNotification) launchMain(context)
            context.startActivity(
                Intent(context, PipWatchListActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("request", request)
            )
        }
    }
}
