/*
 * Builds the overlay controls for one YouTubePlayerView and keeps them in step with its player.
 * Player events arrive in the nested ControllerCallback, which updates the seek bar, times, play
 * icon, spinner and error panel, posting PlayerUpdateTask for wider refreshes. Touches on the root
 * go to a GestureTouchListener built with a pinch detector and a tap detector; handleTouch decides
 * which of them sees each event. The panel, the unlock button and the fast-seek overlay each keep
 * one animator that is cancelled before a new one starts, so fades never overlap. The resend and
 * request methods report the player's state to the rest of the app through EventBus.
 */
package app.player.controller

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import analytics.Analytics
import analytics.AnalyticsEvent
import app.binding.EventBus
import app.binding2.VideoPlayerBindingBase
import app.channels.WatchListItem
import app.events.AudioModeEvent
import app.events.PlayerStateChangeEvent
import app.events.VideoInfoEvent
import app.events.VideoLengthEvent
import app.imageutil.AnimatorUtils
import app.imageutil.AppPreferences
import app.imageutil.dpToPx
import app.imageutil.setViewVisible
import app.rtsp.RtspPlayer
import app.stream.VideoMetadata
import app.util.toHoursMinutesSeconds
import com.lorrenia.R
import com.lorrenia.WatchListActivity
import com.lorrenia.player.YouTubePlayerOverlayService
import com.lorrenia.player.YouTubePlayerView
import settings.toYn
import kotlin.math.max
import kotlin.math.min

/**
 * The controls drawn over the video of one player view: header buttons, play buttons, seek bar,
 * lock, pinch zoom and double-tap seeking. They fade out a while after they are shown.
 */
class PlayerControllerView(context: Context, val playerView: YouTubePlayerView) : FrameLayout(context) {

    /**
     * Receives the player's events; its three flags are also read and written by the touch and
     * seek-bar code of the outer view.
     */
    inner class ControllerCallback : RtspPlayer.CompositeCallback() {
        /**
         * True while the user drags the seek bar, so onProgress leaves the thumb and current time
         * alone.
         */
        var isSeeking = false
        /**
         * True from a touch until its UP or CANCEL, as set by handleTouch.
         */
        var isInteracting = false
        /**
         * The last computed seekable state; a double tap seeks only when it is true.
         */
        var canSeek = false

        /**
         * Positions arrive in milliseconds and the bar counts whole seconds: position 65,400 with
         * duration 180,000 gives progress 65 of max 180.
         */
        override fun onProgress(position: Long, duration: Long, progress: Float) {
            super.onProgress(position, duration, progress)
            // Live streams and unknown durations (zero or below) are not seekable; the update task
            // is posted only when this flips, not on every tick.
            val seekable = !isLive && duration > 0
            if (seekable != canSeek) {
                canSeek = seekable
                post(PlayerUpdateTask(this@PlayerControllerView, 1))
            }
            if (!isSeeking) {
                binding.seekBar.max = (max(duration, 0L) / 1000L).toInt()
                binding.seekBar.progress = (position / 1000L).toInt()
                binding.currentVideoTime.text = formatTime(position)
            }
            // The duration text refreshes even while dragging; a negative duration shows as 0:00.
            binding.currentVideoDuration.text = formatTime(max(duration, 0L))
        }

        override fun onStateChanged(state: RtspPlayer.PlayerState) {
            super.onStateChanged(state)
            binding.playPauseButton.setImageResource(playerView.getPlayIcon(state == RtspPlayer.PlayerState.PLAYING))
            // Any state but IDLE clears the error panel and re-enables the bar; IDLE leaves a
            // shown error in place.
            if (state != RtspPlayer.PlayerState.IDLE) {
                binding.errorContainer.setViewVisible(false)
                binding.seekBar.isEnabled = true
            }
        }

        override fun onBufferingChanged(buffering: Boolean) {
            super.onBufferingChanged(buffering)
            // The spinner is shown exactly while the player buffers.
            binding.progress.setViewVisible(buffering)
        }

        override fun onVideoInfoChanged(info: VideoMetadata) {
            super.onVideoInfoChanged(info)
            // A null title shows as empty text.
            binding.videoTitle.text = info.title.orEmpty()
            post(PlayerUpdateTask(this@PlayerControllerView, 1))
        }

        override fun onError(error: Throwable) {
            super.onError(error)
            post(PlayerUpdateTask(this@PlayerControllerView, 3))
        }
    }

    /**
     * Declared before init, so it is inflated and attached before init reads it; moving it below
     * init would leave it null there.
     */
    @JvmField
    val binding: VideoPlayerBindingBase =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.youtube_player_controller, this, true)
    val playerCallback = ControllerCallback()
    var panelAnimator: Animator? = null
    /**
     * The popup opened by the last menu click; each click replaces it.
     */
    var menuPopup: PlayerMenuPopup? = null
        private set
    /**
     * Setting it also refreshes the audio button.
     */
    var isPipMode = false
        set(value) {
            field = value
            updateAudioButton()
        }
    /**
     * Setting it also refreshes the lock button, which depends on landscape.
     */
    var screenOrientation = Configuration.ORIENTATION_PORTRAIT
        set(value) {
            field = value
            updateLockButton()
        }
    /**
     * When false, handleTouch feeds no events to the pinch detector.
     */
    var zoomGesture = true
    /**
     * Narrower than 300dp; width 0, before layout, does not count as too small.
     */
    val tooSmall: Boolean
        get() = width in 1 until dpToPx(context, 300f).toInt()
    /**
     * Kept so the next fade can cancel the one still running.
     */
    private var unlockAnimator: Animator? = null
    private var fastSeekAnimator: Animator? = null

    init {
        val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                // Current scaleX times the pinch factor, clamped to between 1 and fillScale: 1.2
                // times 1.5 is 1.8, cut to 1.6 when fill is 1.6.
                val scale = playerView.player.playerView.scaleX * detector.scaleFactor
                playerView.setScale(min(max(scale, 1f), playerView.fillScale()))
                return true
            }

            override fun onScaleEnd(detector: ScaleGestureDetector) {
                val fill = playerView.fillScale()
                // Ending past the midpoint snaps to fill, otherwise back to fit: with fill 1.6 the
                // midpoint is 1.3, so 1.4 fills and 1.2 fits.
                val filled = playerView.player.playerView.scaleX > (1f + fill) / 2f
                if (filled) playerView.animateScaleToTarget() else playerView.animateScaleToDefault()
                showScaleMessage(if (filled) R.string.player_scale_fill else R.string.player_scale_fit)
            }
        })
        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                // The panel counts as shown only when visible and not fully faded, so a tap on a
                // faded panel shows it again.
                val shown = binding.controlsContainer.visibility == View.VISIBLE && binding.controlsContainer.alpha > 0f
                animateControls(!shown)
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                // Returning false leaves the double tap unused when locked or not seekable; a tap
                // right of centre seeks forward.
                if (playerView.isFullscreenLocked || !playerCallback.canSeek) return false
                fastSeek(forward = e.x > width / 2f)
                return true
            }
        })
        // All root touches go through this listener, built with both detectors.
        binding.root.setOnTouchListener(GestureTouchListener(this, scaleDetector, gestureDetector, 0))
        binding.nextVideosWrapperTouchSlop.expandView = binding.nextVideosRecyclerView
        binding.nextVideosWrapperTouchSlop.controls.add(binding.controlsContainer)

        binding.playPauseButton.setOnClickListener {
            // ENDED restarts from the start; any state other than PLAYING or ENDED calls play.
            when (playerView.playerCallback.state) {
                RtspPlayer.PlayerState.PLAYING -> playerView.player.pausePlayback()
                RtspPlayer.PlayerState.ENDED -> playerView.restart()
                else -> playerView.play()
            }
        }
        binding.playBackwardButton.setOnClickListener { playerView.playPreviousVideo() }
        binding.playForwardButton.setOnClickListener { playerView.playNextVideo() }
        binding.lockButton.setOnClickListener(PlayerControlClickListener(this, context, 0))
        binding.unlockButton.setOnClickListener { playerView.setLockModeState(false) }
        binding.openInBrowserButton.setOnClickListener(PlayerControlClickListener(this, context, 1))
        binding.fullscreenButton.setOnClickListener { playerView.setFullScreen(!playerView.fullScreen) }
        // The new popup is anchored to the menu button and kept in menuPopup.
        binding.menuButton.setOnClickListener { menuPopup = PlayerMenuPopup(playerView).also { it.show(binding.menuButton) } }
        binding.audioButton.setOnClickListener {
            EventBus.post(event = AudioModeEvent())
            // The click is logged with whether the user is signed in to YouTube, as a Yn value.
            Analytics.logEvent(
                Analytics.createEvent(
                    AnalyticsEvent.AUDIO_MODE_CLICK,
                    "loginYn" to AppPreferences.getInstance(context).isYoutubeLogin.toYn()
                )
            )
        }
        binding.closeButton.setOnClickListener {
            val host = playerView.referrer
            // Inside an activity the activity is finished; otherwise the overlay service is asked
            // to stop.
            if (host is Activity) host.finish() else YouTubePlayerOverlayService.requestStop(context)
        }
        // Nothing happens when the launcher is disabled or launcherUnit is null.
        binding.youTubeButton.setOnClickListener { if (playerView.launcherEnabled) playerView.launcherUnit?.invoke() }
        binding.errorYouTubeButton.setOnClickListener {
            // Without a play request the click does nothing; runCatching swallows a failed start,
            // such as no app for the URL.
            val request = playerView.session.playRequest ?: return@setOnClickListener
            runCatching {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(request.buildUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user update the time; progress is seconds, so times 1000 gives
                // milliseconds.
                if (fromUser) binding.currentVideoTime.text = formatTime(progress * 1000L)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                playerCallback.isSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                playerCallback.isSeeking = false
                // The seek happens only on release, converting the bar's seconds back to
                // milliseconds, then the controls are shown again.
                playerView.seekTo(seekBar.progress * 1000L)
                animateControls(true)
            }
        })
        binding.autoPlayNoticeLayer.onAutoPlayNoticeLayerRequestPlayNextVideo = { playerView.playNextVideo() }
        binding.autoPlayNoticeLayer.onAutoPlayNoticeLayerCloseClick = { hideAutoPlayNotice() }
        // Buttons get their first visibility from the current fullscreen, orientation and host.
        updateLockButton()
        updateAudioButton()
        // Deferred through post so the first fade-in runs after construction has finished.
        post { animateControls(true) }
    }

    fun showAutoPlayNotice(next: WatchListItem?) {
        binding.autoPlayNoticeContainer.visibility = View.VISIBLE
        binding.autoPlayNoticeLayer.show(next)
    }

    fun hideAutoPlayNotice() {
        // Hiding also resets the countdown, so the next show starts it afresh.
        binding.autoPlayNoticeLayer.visible = false
        binding.autoPlayNoticeLayer.resetCountdown(false)
        binding.autoPlayNoticeContainer.visibility = View.GONE
    }

    fun handleTouch(scaleDetector: ScaleGestureDetector, gestureDetector: GestureDetector, event: MotionEvent) {
        // True for down and move events, false once the gesture ends or is cancelled.
        playerCallback.isInteracting =
            event.actionMasked != MotionEvent.ACTION_UP && event.actionMasked != MotionEvent.ACTION_CANCEL
        // Pinch zoom is off while the screen is locked or zoomGesture is false.
        if (zoomGesture && !playerView.isFullscreenLocked) scaleDetector.onTouchEvent(event)
        // Taps are not read while a pinch is in progress, so a two-finger zoom never toggles the
        // panel.
        if (!scaleDetector.isInProgress) gestureDetector.onTouchEvent(event)
    }

    /**
     * While the screen is locked only the unlock button can be brought up.
     */
    fun animateControls(show: Boolean, callback: (() -> Unit)? = null) {
        // The panel is left untouched in this case.
        if (show && playerView.isFullscreenLocked) {
            animateUnlockButtonDelayed(true)
            return
        }
        // Listeners come off before cancel, because cancel fires onAnimationEnd and the old end
        // logic would otherwise run.
        panelAnimator?.removeAllListeners()
        panelAnimator?.cancel()
        AnimatorUtils.ensureAnimatorDurationScale(context)
        val panel = binding.controlsContainer
        // Fading from the current alpha lets a reversed fade continue smoothly from where the last
        // one stopped.
        panelAnimator = ObjectAnimator.ofFloat(panel, View.ALPHA, panel.alpha, if (show) 1f else 0f).apply {
            duration = 200L
            addListener(
                ControlsAnimationListener(
                    show,
                    this@PlayerControllerView,
                    !playerCallback.buffering && !tooSmall,
                    playerView.fullScreen,
                    callback,
                    AUTO_HIDE_DELAY
                )
            )
            start()
        }
    }

    /**
     * Showing fades the unlock button in and out again after a while; hiding fades it out now.
     */
    fun animateUnlockButtonDelayed(show: Boolean) {
        unlockAnimator?.removeAllListeners()
        unlockAnimator?.cancel()
        val button = binding.unlockButton
        // Made visible first so a fade-in can be seen from alpha 0.
        button.visibility = View.VISIBLE
        unlockAnimator = ObjectAnimator.ofFloat(button, View.ALPHA, button.alpha, if (show) 1f else 0f).apply {
            duration = 200L
            addListener(CallbackEndListener {
                if (show) {
                    // After the fade-in, a second fade-out waits 3000 ms; it replaces
                    // unlockAnimator, so a later call cancels the pending fade-out too.
                    unlockAnimator = ObjectAnimator.ofFloat(button, View.ALPHA, 1f, 0f).apply {
                        duration = 200L
                        startDelay = AUTO_HIDE_DELAY
                        addListener(CallbackEndListener { button.visibility = View.GONE })
                        start()
                    }
                } else {
                    // Hiding ends with the button gone, so it takes no touches.
                    button.visibility = View.GONE
                }
            })
            start()
        }
    }

    fun updateLockButton() {
        // Shown only outside picture-in-picture and when fullscreen or in landscape.
        binding.lockButton.setViewVisible(
            !isPipMode && (playerView.fullScreen || screenOrientation == Configuration.ORIENTATION_LANDSCAPE)
        )
    }

    fun updateAudioButton() {
        // Shown only outside picture-in-picture and when the host is a WatchListActivity.
        binding.audioButton.setViewVisible(!isPipMode && playerView.referrer is WatchListActivity)
    }

    private fun fastSeek(forward: Boolean) {
        // Read only for the label; the skip itself is done by the player view.
        val seconds = AppPreferences.getInstance(context).skipSeconds
        if (forward) playerView.skipForward() else playerView.skipBackward()
        // The (val) placeholder takes the seconds, so 10 puts 10 into the label.
        val text = context.getString(R.string.player_pannel_second).replace("(val)", seconds.toString())
        binding.fastForwardSeconds.text = text
        binding.fastBackwardSeconds.text = text
        // Only the side that was seeked shows; INVISIBLE keeps the other side's layout space.
        binding.fastForwardContainer.visibility = if (forward) View.VISIBLE else View.INVISIBLE
        binding.fastBackwardContainer.visibility = if (forward) View.INVISIBLE else View.VISIBLE
        fastSeekAnimator?.removeAllListeners()
        fastSeekAnimator?.cancel()
        val overlay = binding.fastSeekContainer
        // The overlay starts fully opaque on each seek and fades out over 600 ms, restarting on
        // quick repeated taps.
        fastSeekAnimator = ObjectAnimator.ofFloat(overlay, View.ALPHA, 1f, 0f).apply {
            duration = 600L
            addListener(OverlayFadeListener(this@PlayerControllerView))
            start()
        }
    }

    private fun showScaleMessage(messageId: Int) {
        binding.scaleGuideText.setText(messageId)
        // Animates 0 to 1 over 1500 ms purely for timing; ScaleMessageListener handles the
        // message, and the value is not read here.
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1500L
            addListener(ScaleMessageListener(this@PlayerControllerView))
            start()
        }
    }

    fun resendPlayerState() {
        val callback = playerView.playerCallback
        // An error overrides the stored state, so receivers see ERROR with the error flag set.
        val state = if (callback.hasError) RtspPlayer.PlayerState.ERROR else callback.state
        EventBus.post(event = PlayerStateChangeEvent(callback.currentVideoId(), state, callback.hasError))
    }

    fun resendVideoInfo() {
        // Nothing is posted before video info is known; a missing play request gives an empty URL.
        val info = playerView.playerCallback.videoInfo ?: return
        val request = playerView.session.playRequest
        EventBus.post(
            event = VideoInfoEvent(
                title = info.title.orEmpty(),
                author = info.ownerName.orEmpty(),
                videoUrl = request?.buildUrl() ?: "",
                videoId = playerView.playerCallback.currentVideoId(),
                isLive = info.isLive
            )
        )
    }

    fun requestCurrentTime() {
        // A negative duration, meaning unknown, is reported as 0.
        val player = playerView.player.player
        // In milliseconds, which the share sheet's timestamp and duration read.
        EventBus.post(
            event = VideoLengthEvent(
                player.currentPosition.toInt(),
                max(player.duration, 0L).toInt()
            )
        )
    }

    /**
     * Stops playback; with release the player view is let go as well.
     */
    fun stop(release: Boolean) {
        // Playback always pauses; the view is released only when asked.
        playerView.player.pausePlayback()
        if (release) playerView.release()
    }

    private fun formatTime(ms: Long): String {
        // 3,725,000 ms gives 1:02:05; 65,000 ms drops the hours and gives 1:05.
        val (hours, minutes, seconds) = ms.toHoursMinutesSeconds()
        return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, seconds) else "%d:%02d".format(minutes, seconds)
    }

    companion object {
        const val DEFAULT_STATE = 0
        /**
         * Used both for the panel's auto-hide and for the unlock button's fade-out delay.
         */
        private const val AUTO_HIDE_DELAY = 3000L
    }
}
