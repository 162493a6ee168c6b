/*
 * Builds a vertical layout of a video area over the watch page and drives one RtspPlayer from play
 * requests. loadRequest is the entry point: it records the previous request for going back, points
 * the watch page at the new video and starts loadStreams, which extracts metadata and streams off
 * the main thread and then loads the source. The watch page reports the next video through
 * callbacks set in init; these feed playNextVideo and the navigation state sent to the player and
 * the EventBus. release must be called when the view is dropped; it cancels loading, destroys the
 * watch page and frees the player.
 */
package com.lorrenia.player

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import analytics.ScreenType
import app.binding.EventBus
import app.events.PlayerBackForwardStateEvent
import app.events.PlayerLockModeEvent
import app.imageutil.AppPreferences
import app.imageutil.removeFromParent
import app.imageutil.setViewVisible
import app.player.controller.InitRunnable
import app.player.controller.PipView
import app.player.controller.PlayerControllerView
import app.player.controller.PlayerNotificationManager2
import app.player.controller.PlayerScaleListener
import app.player.controller.ShowControlsAction
import app.channels.WatchListItem
import app.rtsp.RtspPlayer
import app.rtsp2.DefaultStreamSelector
import app.rtsp2.LiveStreamFetch
import app.rtsp2.MetadataFetch
import app.rtsp2.RtspExtractionState
import app.rtsp2.StreamPicker
import app.rtsp2.StreamSelector2
import app.rtsp2.StreamsCollector
import app.rtsp2.SubtitleFetcher
import app.stream.VideoMetadata
import com.lorrenia.BaseNavigationActivity
import com.lorrenia.R
import com.lorrenia.WatchListActivity
import com.lorrenia.list.YouTubeWatchView
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The player: the video of one RtspPlayer with its controller on top and, below it, the watch page
 * that lists the next videos. One view is shared by the watch list, the overlay window and the
 * fullscreen screen, which move it between them.
 */
class YouTubePlayerView(context: Context) : LinearLayout(context) {

    /**
     * Per-view playback state: the current request and whether going back or forward is possible;
     * notifyNavigationState copies the two flags to the player.
     */
    class Session {
        @JvmField
        var playRequest: YouTubePlayRequest? = null
        var hasPrevious = false
        var hasNext = false
        var isAdMode = false
    }

    /**
     * Runs the base handling for each player event first, then brings the controller up to date.
     */
    inner class PlayerCallback : RtspPlayer.CompositeCallback() {
        fun currentVideoId(): String = player.mediaSourceFactory.videoId

        override fun onStateChanged(state: RtspPlayer.PlayerState) {
            super.onStateChanged(state)
            // InitRunnable is posted on the first PLAYING state only; firstPlayPosted is never
            // reset, so later videos in the same view do not post it again.
            if (state == RtspPlayer.PlayerState.PLAYING && !firstPlayPosted) {
                firstPlayPosted = true
                post(InitRunnable.INSTANCE)
            }
            // At the end of a video the auto-play notice shows the next item when there is a next
            // video and auto-play is on; the lookup gives null when the forward list lacks
            // nextVideoId.
            if (state == RtspPlayer.PlayerState.ENDED && canPlayNext(true)) {
                controller.showAutoPlayNotice(forwardVideos.firstOrNull { it.videoId == nextVideoId })
            }
            controller.resendPlayerState()
        }

        override fun onVideoInfoChanged(info: VideoMetadata) {
            super.onVideoInfoChanged(info)
            controller.resendVideoInfo()
        }

        override fun onError(error: Throwable) {
            super.onError(error)
            controller.resendPlayerState()
        }
    }

    @JvmField
    val player = RtspPlayer(context)
    val playerCallback = PlayerCallback()
    val session = Session()
    private val videoContainer = FrameLayout(context)
    /**
     * Set to null by release, so every use goes through a null check.
     */
    var watchView: YouTubeWatchView? = YouTubeWatchView(context, null)
    /**
     * Decides how fullscreen works: setFullScreen checks whether this is the navigation activity
     * or the fullscreen activity.
     */
    var referrer: Context = context
    var referrerScreen: ScreenType? = null
    var params: WindowManager.LayoutParams? = null
    var launcherEnabled = false
    var launcherUnit: (() -> Unit)? = null
    val endedAction = PlayerNotificationManager2.REPLAY_ACTION

    /**
     * Changed only through setFullScreen; onMeasure and the watch page visibility depend on it.
     */
    var fullScreen = false
        private set
    var isFullscreenLocked = false
        private set
    private var isInPip = false
    private var firstPlayPosted = false
    /**
     * Whether playback was running when the share sheet opened, so it is resumed only in that
     * case.
     */
    private var resumeAfterShareSheet = false
    /**
     * Empty means there is no next video; set from the watch page and cleared for each new
     * request.
     */
    private var nextVideoId = ""
    private var forwardVideos = emptyList<WatchListItem>()
    /**
     * Back stack of earlier requests: loadRequest pushes onto it and playPreviousVideo pops from
     * it.
     */
    private val previousRequests = ArrayList<YouTubePlayRequest>()
    private var scaleAnimator: Animator? = null
    /**
     * With a SupervisorJob a failed load does not cancel the scope, so later loads can still
     * start; release cancels the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var loadJob: Job? = null
    val controller = PlayerControllerView(context, this)

    init {
        orientation = VERTICAL
        setBackgroundColor(0xFF000000.toInt())
        videoContainer.addView(player.playerView, FrameLayout.LayoutParams(-1, -1))
        videoContainer.addView(controller, FrameLayout.LayoutParams(-1, -1))
        // The video area starts at height 0; onMeasure sets its real height or weight on every
        // pass.
        addView(videoContainer, LayoutParams(-1, 0))
        watchView?.let {
            it.playerView = this
            // An empty id from the watch page turns hasNext off.
            it.onForwardVideoChanged = { videoId ->
                nextVideoId = videoId
                session.hasNext = videoId.isNotEmpty()
                notifyNavigationState()
            }
            it.onForwardVideoListChanged = { videos -> forwardVideos = videos }
            // With a weight of 1 the watch page takes all the height left under the video.
            addView(it, LayoutParams(-1, 0, 1f))
        }
        player.listener = playerCallback
        player.onNext = { playNextVideo() }
        player.onPrevious = { playPreviousVideo() }
        playerCallback.addCallback(controller.playerCallback)
        // Only the newest view is remembered, and weakly, so the companion does not keep the view
        // from being garbage collected.
        instance = WeakReference(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val videoParams = videoContainer.layoutParams as LayoutParams
        // In fullscreen or picture-in-picture the video area takes all the height through its
        // weight.
        if (fullScreen || isInPip) {
            videoParams.height = 0
            videoParams.weight = 1f
        } else {
            // Otherwise the height follows a 16:9 frame from the width, with integer division:
            // 1080 px wide gives 1080 * 9 / 16 = 607 px.
            videoParams.height = MeasureSpec.getSize(widthMeasureSpec) * 9 / 16
            videoParams.weight = 0f
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun loadRequest(request: YouTubePlayRequest) {
        // A request for the same video is not pushed, so loading that video again adds no back
        // entry.
        session.playRequest?.let { if (it.videoId != request.videoId) previousRequests.add(it) }
        session.playRequest = request
        session.hasPrevious = previousRequests.isNotEmpty()
        // hasNext stays false until the watch page reports a next video for the new request.
        session.hasNext = false
        nextVideoId = ""
        notifyNavigationState()
        controller.hideAutoPlayNotice()
        watchView?.let {
            it.playerState.playRequest = request
            it.setWatchId(request.videoId)
            // The page is loaded only when its URL lacks the video id, so a page already showing
            // that video is kept.
            if (it.url?.contains(request.videoId) != true) it.loadUrl(request.buildUrl())
        }
        loadStreams(request.videoId)
    }

    fun playVideo(videoId: String, startSeconds: Int) {
        loadRequest(
            YouTubePlayRequest(
                videoId = videoId,
                referrer = referrerScreen,
                type = YouTubePlayRequest.PlaybackMode.SINGLE_VIDEO
            )
        )
        // If the player is still unknown or idle here, seekTo keeps the position as pending
        // instead of seeking; 90 seconds becomes 90000 ms.
        if (startSeconds > 0) seekTo(startSeconds * 1000L)
    }

    private fun loadStreams(videoId: String) {
        loadJob?.cancel()
        player.setLoading(true)
        val source = player.mediaSourceFactory
        // The id is set on the source at once, so currentVideoId reports the new video while its
        // streams are still being extracted.
        source.videoId = videoId
        loadJob = scope.launch {
            try {
                val state = RtspExtractionState()
                // Extraction and each fetch run on the IO dispatcher; their results are applied on
                // the main dispatcher of scope.
                withContext(Dispatchers.IO) { state.extract(videoId) }
                val metadata = withContext(Dispatchers.IO) { MetadataFetch(state)() }
                playerCallback.onVideoInfoChanged(metadata)
                player.mediaSession.setMetadata(metadata)
                source.selectedFormat = metadata
                // Live and regular videos fill the source differently: a live video gets stream
                // URLs, a regular one gets a quality map and subtitles with streamUrls cleared.
                if (metadata.isLive) {
                    source.streamUrls = withContext(Dispatchers.IO) { LiveStreamFetch(state)() }
                    // A live stream has no qualities or subtitles; the previous video's are dropped.
                    source.qualities = emptyList()
                    source.streamsByQuality.clear()
                    source.subtitles = emptyList()
                    playerCallback.onQualitiesChanged(emptyList())
                } else {
                    source.streamUrls = null
                    val streams = withContext(Dispatchers.IO) { StreamsCollector(state).collect() }
                    val qualities = StreamSelector2.availableQualities(streams)
                    source.qualities = qualities
                    source.streamsByQuality = StreamSelector2.mapQualities(
                        streams, qualities, StreamPicker(), DefaultStreamSelector()
                    )
                    // A subtitle failure gives no subtitles but does not stop the video from
                    // loading.
                    source.subtitles = withContext(Dispatchers.IO) {
                        runCatching { SubtitleFetcher(state).fetch() }.getOrDefault(emptyList())
                    }
                    playerCallback.onQualitiesChanged(qualities)
                }
                player.loadSource(true)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                player.setLoading(false)
                player.saveErrorInfo(e)
                playerCallback.onError(e)
            }
        }
    }

    fun playNextVideo() {
        val current = session.playRequest ?: return
        if (nextVideoId.isEmpty()) return
        // The playlist id and mode are carried over; in a playlist the index moves one on, from 4
        // to 5, and outside one it is 0.
        loadRequest(
            YouTubePlayRequest(
                videoId = nextVideoId,
                referrer = referrerScreen,
                playlistId = current.playlistId,
                index = if (current.type == YouTubePlayRequest.PlaybackMode.PLAYLIST) current.index + 1 else 0,
                type = current.type
            )
        )
    }

    /**
     * With autoPlay the next video counts only when the auto-play setting is on.
     */
    fun canPlayNext(autoPlay: Boolean): Boolean =
        session.hasNext && (!autoPlay || AppPreferences.getInstance(context).isAutoNextPlay)

    fun skipBackward() = skip(-AppPreferences.getInstance(context).skipSeconds)

    fun skipForward() = skip(AppPreferences.getInstance(context).skipSeconds)

    /**
     * The target is kept at 0 or above and, when the duration is known, at most the duration: at 5
     * s a 10 s skip back seeks to 0, and at 58 s of 60 s a 10 s skip forward seeks to 60 s.
     */
    private fun skip(seconds: Int) {
        val target = player.player.currentPosition + seconds * 1000L
        seekTo(max(0L, if (player.player.duration > 0) min(target, player.player.duration) else target))
    }

    fun playPreviousVideo() {
        val previous = previousRequests.removeLastOrNull() ?: return
        // Clearing the current request keeps loadRequest from pushing it, so each step back
        // shrinks the stack by one.
        session.playRequest = null
        loadRequest(previous)
    }

    fun play() {
        player.resumePlayback()
    }

    fun restart() {
        // Seeks the player directly, bypassing the pending-seek handling of seekTo.
        player.player.seekTo(0L)
        player.resumePlayback()
    }

    fun seekTo(positionMs: Long) {
        // Before the player is ready the position is stored as pending instead of being sent; the
        // pending value is held as an Int of milliseconds.
        if (player.state == RtspPlayer.PlayerState.UNKNOWN || player.state == RtspPlayer.PlayerState.IDLE) {
            player.pendingSeekPosition = positionMs.toInt()
            player.hasPendingSeek = true
        } else {
            player.player.seekTo(positionMs)
        }
    }

    fun setScale(scale: Float) {
        player.playerView.scaleX = scale
        player.playerView.scaleY = scale
    }

    fun animateScaleToDefault() = animateScale(1f)

    fun animateScaleToTarget() = animateScale(fillScale())

    private fun animateScale(target: Float) {
        // The running animation loses its listeners and is stopped first, so its last frames
        // cannot overwrite the new scale; the new one starts from the current scale and lasts 200
        // ms.
        scaleAnimator?.removeAllListeners()
        scaleAnimator?.cancel()
        scaleAnimator = ValueAnimator.ofFloat(player.playerView.scaleX, target).apply {
            addUpdateListener(PlayerScaleListener(this@YouTubePlayerView, 0))
            duration = 200L
            start()
        }
    }

    /**
     * The scale at which the video covers the whole video area instead of fitting inside it.
     */
    fun fillScale(): Float {
        val size = playerCallback.videoSize ?: return 1f
        // Returns 1 while the video size or the area size is missing or zero, which also keeps the
        // division below from dividing by zero.
        if (size.width == 0 || size.height == 0 || videoContainer.width == 0 || videoContainer.height == 0) return 1f
        val videoRatio = size.width.toFloat() / size.height
        val viewRatio = videoContainer.width.toFloat() / videoContainer.height
        // The larger ratio makes the video cover the area: a 16:9 video in a 4:3 area gives 1.78 /
        // 1.33, about 1.33.
        return max(videoRatio / viewRatio, viewRatio / videoRatio)
    }

    fun setIsInPip(inPip: Boolean) {
        isInPip = inPip
        // The watch page shows only outside both picture-in-picture and fullscreen; requestLayout
        // makes onMeasure work out the video height again.
        watchView?.setViewVisible(!inPip && !fullScreen)
        controller.isPipMode = inPip
        controller.zoomGesture = !inPip
        requestLayout()
    }

    fun setLockModeState(locked: Boolean) {
        isFullscreenLocked = locked
        controller.updateLockButton()
        // Locking hides the controls and unlocking shows them again; either way the new state is
        // posted on the EventBus.
        if (locked) {
            controller.animateControls(false, ShowControlsAction(controller))
        } else {
            controller.animateUnlockButtonDelayed(false)
            controller.animateControls(true)
        }
        EventBus.post(event = PlayerLockModeEvent(locked))
    }

    /**
     * In the watch list the screen turns to landscape; anywhere else the fullscreen screen takes
     * the view over.
     */
    fun setFullScreen(enabled: Boolean) {
        // A call with the current value does nothing, so the rotation request or activity start
        // happens once for each switch.
        if (fullScreen == enabled) return
        fullScreen = enabled
        watchView?.setViewVisible(!enabled && !isInPip)
        controller.updateLockButton()
        requestLayout()
        val host = referrer
        when {
            host is BaseNavigationActivity -> {
                val wanted = if (enabled) Configuration.ORIENTATION_LANDSCAPE else Configuration.ORIENTATION_PORTRAIT
                // The requested orientation changes only when the activity's current one differs,
                // so no needless rotation is asked for.
                if (host.screenOrientation != wanted) {
                    host.requestedOrientation =
                        if (enabled) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
            // Outside the navigation activity, turning fullscreen on detaches the view from a PiP
            // parent and starts the fullscreen activity; NEW_TASK lets a context that is not an
            // activity start it. Turning it off there only updates the layout.
            enabled && host !is YouTubeFullscreenActivity -> {
                (parent as? PipView)?.detachPlayerView()
                host.startActivity(
                    Intent(host, YouTubeFullscreenActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
    }

    fun setScreenOrientation(orientation: Int) {
        controller.screenOrientation = orientation
    }

    /**
     * Moves the view into the floating overlay window.
     */
    fun openOverlay(hideVideo: Boolean) {
        // A view can have only one parent, so it is taken out of its current one before the
        // overlay adds it.
        removeFromParent(this)
        YouTubePlayerOverlayService.start(context, this, hideVideo)
    }

    fun setShareSheetState(active: Boolean) {
        if (active) {
            // Pauses only if playing, and the resume on closing happens only in that case.
            resumeAfterShareSheet = player.isPlaying()
            if (resumeAfterShareSheet) player.pausePlayback()
        } else if (resumeAfterShareSheet) {
            resumeAfterShareSheet = false
            play()
        }
    }

    fun setAudioDialogState(active: Boolean) {
        // INVISIBLE keeps the controller's space in the layout while the audio dialog is open.
        controller.visibility = if (active) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Closes the audio mode dialog over this player, going back to the video.
     */
    fun closeAudioModeBackGround() {
        ((referrer as? FragmentActivity)?.supportFragmentManager
            ?.findFragmentByTag("AudioModeDialog") as? DialogFragment)?.dismiss()
    }

    fun getPlayIcon(playing: Boolean): Int =
        if (playing) R.drawable.ico_pause_48_w_svg else R.drawable.ico_play_48_w_svg

    fun endedIconRes(): Int = R.drawable.wrapper_ico_play_36

    fun notifyNavigationState() {
        // Copies the back and next flags to the player and posts them on the EventBus.
        player.hasPrevious = session.hasPrevious
        player.hasNext = session.hasNext
        EventBus.post(event = PlayerBackForwardStateEvent(session.hasPrevious, session.hasNext))
    }

    fun release() {
        // Loading stops before the watch page and the player are freed; the shared instance is
        // cleared only while it still points here, so a newer view stays current.
        loadJob?.cancel()
        scope.cancel()
        scaleAnimator?.cancel()
        controller.menuPopup?.popupWindow?.dismiss()
        removeFromParent(this)
        watchView?.let {
            it.playerView = null
            it.destroy()
        }
        watchView = null
        player.release()
        if (instance?.get() === this) instance = null
    }

    companion object {
        private var instance: WeakReference<YouTubePlayerView>? = null

        fun current(): YouTubePlayerView? = instance?.get()

        /**
         * Opens the watch list for the request. A player already showing the request is kept;
         * otherwise the watch list builds a new one. From a notification the main screen is
         * started first, so going back lands there.
         */
        fun launch(context: Context, request: YouTubePlayRequest, fromNotification: Boolean) {
            if (current()?.session?.playRequest != request) {
                WatchListActivity.playerViewFactory = WatchListActivity.PlayerViewFactory(request)
            }
            if (fromNotification) WatchListActivity.launchMain(context)
            WatchListLauncher(context, request)()
        }

        /**
         * Below Android 6.0 the overlay permission is granted at install time, so no check is
         * needed there.
         */
        fun canDrawOverlays(context: Context): Boolean =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
    }
}
