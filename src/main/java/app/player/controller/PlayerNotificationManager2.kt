/*
 * Keeps one media-style notification in sync with the current player view and turns its button
 * taps back into player commands. initialize registers the receiver and creates the silent
 * channel. invalidate compares the view against the last values it built and, when they differ,
 * builds the notification in a main-thread coroutine after loading the thumbnail on the IO
 * dispatcher. Button taps arrive as broadcasts that the receiver applies to the current view, then
 * it calls the stored update callback. All state here is shared by the receiver, invalidate and
 * the build coroutines, and release resets it.
 */
package app.player.controller

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.Builder as NotificationBuilder
import androidx.core.app.NotificationManagerCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.palette.graphics.Palette
import com.lorrenia.MainActivity
import com.lorrenia.R
import com.lorrenia.player.YouTubePlayerOverlayService
import com.lorrenia.player.YouTubePlayerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.rtsp.RtspPlayer.PlayerState

object PlayerNotificationManager2 {

    /**
     * Broadcast actions carried by the notification buttons; the receiver registered in initialize
     * listens for each of them.
     */
    private const val INVALIDATE_ACTION = "com.lorrenia.overlay.INVALIDATE"

    private const val PREF_ACTION = "com.lorrenia.overlay.PREF"

    private const val NEXT_ACTION = "com.lorrenia.overlay.NEXT"

    private const val PLAY_ACTION = "com.lorrenia.overlay.PLAY"

    private const val PAUSE_ACTION = "com.lorrenia.overlay.PAUSE"

    private const val CLOSE_ACTION = "com.lorrenia.overlay.CLOSE"

    /**
     * Public, unlike the other actions. The receiver handles it by restarting the current video.
     */
    const val REPLAY_ACTION = "com.lorrenia.overlay.REPLAY"

    /**
     * Set once startForeground has been called, so later builds only post the notification.
     * Cleared by the close button and by release.
     */
    private var foregroundStarted: Boolean = false

    /**
     * While true, invalidate builds nothing and any build still running drops its result. Set by
     * the close button and cancelNotification, cleared by initialize and release.
     */
    private var closed = false

    /**
     * Values from the last build that invalidate compares against. An empty lastVideoId means
     * nothing is cached, so the next call always rebuilds.
     */
    private var lastVideoId = ""

    private var lastTitle = ""

    private var lastSubtitle = ""

    private var lastState = PlayerState.UNKNOWN

    private var lastPrefEnabled = false

    private var lastNextEnabled = false

    /**
     * Bumped for each build and on release. A build coroutine posts only if its captured
     * generation is still current, so a slow thumbnail load from an older call cannot replace a
     * newer notification.
     */
    private var buildGeneration = 0


    /**
     * Callbacks from the latest invalidate call. The receiver calls updateCallback after acting on
     * a button and closeCallback after the close button.
     */
    private var updateCallback: (() -> Unit)? = null

    private var closeCallback: (() -> Unit)? = null

    private val receiver = object : BroadcastReceiver() {

        // Intents without a context or action, or arriving when no player view is current, are
        // ignored.
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context != null && intent != null && intent.action != null) {

                val playerView = YouTubePlayerView.current() ?: return

                when(intent.action) {
                    INVALIDATE_ACTION -> {
                        updateCallback?.invoke()
                    }
                    // Previous and next do nothing when the session has no such video, so their
                    // disabled-icon buttons stay inert.
                    PREF_ACTION -> {
                        if (!playerView.session.hasPrevious) {
                            return
                        }

                        playerView.playPreviousVideo()

                        updateCallback?.invoke()
                    }

                    // Play is ignored while already playing, and pause acts only while playing, so
                    // a button left from an older build has no effect in the wrong state.
                    PLAY_ACTION -> {
                        if (playerView.playerCallback.isPlayingNow) {
                            return
                        }

                        playerView.play()

                        updateCallback?.invoke()
                    }

                    PAUSE_ACTION, Intent.ACTION_SCREEN_OFF -> {
                        if (playerView.playerCallback.isPlayingNow) {
                            playerView.player.pausePlayback()

                            updateCallback?.invoke()
                        }
                    }

                    REPLAY_ACTION -> {
                        playerView.restart()

                        updateCallback?.invoke()
                    }

                    NEXT_ACTION -> {
                        if (!playerView.session.hasNext) {
                            return
                        }

                        playerView.playNextVideo()

                        updateCallback?.invoke()
                    }
                    // Marks the session closed before stopping the service, so a build that
                    // finishes afterwards drops itself. The system-dialogs broadcast collapses
                    // open system dialogs such as the notification shade.
                    CLOSE_ACTION -> {
                        foregroundStarted = false
                        closed = true

                        context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
                        stopOverlayService(context)

                        closeCallback?.invoke()
                    }
                }
            }
        }
    }

    /**
     * Must run before button taps can be delivered, and it re-enables building after an earlier
     * close. A registration failure is swallowed so channel setup still runs.
     */
    fun initialize(context: Context) {
        closed = false

        try {
            context.applicationContext.registerReceiver(
                    receiver, IntentFilter().apply {
                addAction(INVALIDATE_ACTION)
                addAction(PREF_ACTION)
                addAction(NEXT_ACTION)
                addAction(PLAY_ACTION)
                addAction(PAUSE_ACTION)
                addAction(CLOSE_ACTION)
                addAction(REPLAY_ACTION)
            })
        } catch (ignored: Throwable) {
        }

        // Channels exist only from API 26. The channel is created once, with no importance, sound,
        // vibration or badge, and its id must match the id the builder uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val channelId = "foreground:youtube"
                val nm = NotificationManagerCompat.from(context)

                if (nm.getNotificationChannel(channelId) == null) {
                    val channel =
                            NotificationChannel(
                                    channelId, channelId,
                                    NotificationManager.IMPORTANCE_NONE
                            )

                    channel.enableVibration(false)
                    channel.setSound(null, null)
                    channel.setShowBadge(false)

                    nm.createNotificationChannel(channel)
                }
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * Resets the cached values so the next invalidate always rebuilds. Bumping the generation
     * stops builds still in flight from posting.
     */
    fun release(context: Context) {
        closed = false
        foregroundStarted = false
        buildGeneration++

        updateCallback = null
        closeCallback = null

        try {
            lastVideoId = ""
            lastTitle = ""
            lastSubtitle = ""
            lastState = PlayerState.UNKNOWN
            lastPrefEnabled = false
            lastNextEnabled = false

            // Unregistering throws if the receiver is not registered; that error is swallowed
            // after the cache is already cleared.
            context.applicationContext.unregisterReceiver(receiver)
        } catch (e: Throwable) {
        }
    }

    /**
     * Removes the notification by the same id 1000 used when posting, and blocks further builds
     * until initialize or release clears closed. The overlay service is stopped only when asked.
     */
    fun cancelNotification(
            context: Context,
            stopOverlayService: Boolean
    ) {

        closed = true
        updateCallback = null
        closeCallback = null

        val nm = NotificationManagerCompat.from(context)
        nm.cancel(1000)

        if (stopOverlayService) {
            stopOverlayService(context)
        }
    }

    /**
     * Sends the stop action only while a service instance exists, so a stopped service is not
     * started just to be stopped.
     */
    fun stopOverlayService(context: Context) {
        val service = YouTubePlayerOverlayService.instance

        if (service != null) {
            context.startService(
                    Intent(context, YouTubePlayerOverlayService::class.java)
                            .setAction("ACTION_STOP")
            )
        }

    }

    /**
     * Callbacks are stored before the closed check, so the receiver uses the latest ones even when
     * nothing is built.
     */
    fun invalidate(
            context: Context,
            playerView: YouTubePlayerView,
            service: Service?,
            updateCallback: (() -> Unit)?,
            closeCallback: (() -> Unit)?
    ) {
        this.updateCallback = updateCallback
        this.closeCallback = closeCallback

        if (closed) {
            return
        }

        val videoId = playerView.playerCallback.currentVideoId()
        val metadata = playerView.playerCallback.videoInfo

        // Blank metadata falls back to placeholder text, and a missing thumbnail URL is built from
        // the video id.
        val title = if (metadata?.title?.trim().isNullOrEmpty()) "YouTube player" else metadata?.title
        val subtitle = if (metadata?.ownerName?.trim().isNullOrEmpty()) "Connecting" else metadata?.ownerName
        val thumbnailUrl = metadata?.thumbnailUrl ?: "https://img.youtube.com/vi/${videoId}/0.jpg"

        val preferenceEnabled = playerView.session.hasPrevious
        val nextEnabled = playerView.session.hasNext

        // Skips the build only when something is cached for the same video id and the state,
        // title, subtitle and both navigation flags all match. For example, the same video going
        // from playing to paused rebuilds, as does any change of video.
        if (lastVideoId.isNotEmpty() &&
                (lastVideoId != videoId ||
                        lastState == playerView.playerCallback.state &&
                        lastTitle == title &&
                        lastSubtitle == subtitle &&
                        lastPrefEnabled == preferenceEnabled &&
                        lastNextEnabled == nextEnabled
                        ) &&
                lastVideoId == videoId
        ) {
            return
        }

        // The cache is updated before the build starts, so repeated calls with unchanged values
        // while the thumbnail loads do not launch more builds.
        lastVideoId = videoId
        lastTitle = title ?: ""
        lastSubtitle = subtitle ?: ""
        lastState = playerView.playerCallback.state
        lastPrefEnabled = preferenceEnabled
        lastNextEnabled = nextEnabled
        val generation = ++buildGeneration

        CoroutineScope(Dispatchers.Main).launch {
            try {
                val thumbnail = withContext(Dispatchers.IO) { NotificationThumbnailLoader(thumbnailUrl, context).load() }
                // A missing thumbnail or dominant swatch gives white, which later leaves the
                // notification uncolorized.
                val colorBackground = if (thumbnail == null) Color.WHITE else{
                    val palette = Palette.from(thumbnail).generate()
                    palette.dominantSwatch?.rgb ?: Color.WHITE
                }

                val builder = NotificationBuilder(context, "foreground:youtube")

                builder.setContentTitle(title)
                builder.setContentText(subtitle)
                // Hidden on a secure lock screen.
                builder.setVisibility(NotificationCompat.VISIBILITY_SECRET)
                builder.setSmallIcon(R.drawable.ico_play_48_w)
                // Tapping the notification body opens the main activity in a new task.
                builder.setContentIntent(
                        PendingIntent.getActivity(
                                context, 0,
                                Intent(
                                        context,
                                        MainActivity::class.java
                                )
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                                PendingIntent.FLAG_UPDATE_CURRENT
                        )
                )

                // Actions are added in the order previous, play/pause/replay, next, close. Indices
                // 0 to 2 therefore keep the first three in the compact view, and close shows only
                // when expanded.
                builder.setStyle(MediaStyle().setShowActionsInCompactView(0, 1, 2))
                if (thumbnail != null) {
                    builder.setLargeIcon(thumbnail)
                }
                if (colorBackground != Color.WHITE) {
                    builder.setColorized(true)
                    builder.setColor(colorBackground)
                }

// 이전영상
                builder
                        .addAction(
                                if (preferenceEnabled) R.drawable.wrapper_ico_pre_36 else R.drawable.wrapper_ico_pre_36_disable, "이전영상",
                                PendingIntent
                                        .getBroadcast(
                                                context,
                                                0,
                                                Intent(PREF_ACTION),
                                                PendingIntent.FLAG_UPDATE_CURRENT
                                        )
                        )

                // PAUSED offers play, ENDED offers the view's own icon and broadcast action, and
                // every other state offers pause.
                when (playerView.playerCallback.state) {
                    PlayerState.PAUSED -> {
                        builder
                                .addAction(
                                        R.drawable.wrapper_ico_play_36,
                                        "재생",
                                        PendingIntent
                                                .getBroadcast(
                                                        context,
                                                        0,
                                                        Intent(PLAY_ACTION),
                                                        PendingIntent.FLAG_UPDATE_CURRENT
                                                )
                                )
                    }

                    PlayerState.ENDED -> {
                        builder
                                .addAction(
                                        playerView.endedIconRes(),
                                        "다시보기", PendingIntent
                                        .getBroadcast(
                                                context,
                                                0,
                                                Intent(playerView.endedAction),
                                                PendingIntent.FLAG_UPDATE_CURRENT
                                        )
                                )
                    }

                    else -> {
                        // Every broadcast PendingIntent here uses request code 0; they stay
                        // separate because each intent has a different action.
                        val pauseIntent = Intent(PAUSE_ACTION)

                        builder
                                .addAction(
                                        R.drawable.wrapper_ico_pause_36,
                                        "일시정지",
                                        PendingIntent.getBroadcast(
                                                context,
                                                0,
                                                pauseIntent,
                                                PendingIntent.FLAG_UPDATE_CURRENT
                                        )
                                )
                    }
                }

// 다음영상
                builder
                        .addAction(
                                if (nextEnabled) R.drawable.wrapper_ico_next_36 else R.drawable.wrapper_ico_next_36_disable,
                                "다음영상",
                                PendingIntent
                                        .getBroadcast(
                                                context,
                                                0,
                                                Intent(NEXT_ACTION),
                                                PendingIntent.FLAG_UPDATE_CURRENT
                                        )
                        )

// 닫기
                builder
                        .addAction(
                                R.drawable.ic_close_noti,
                                "종료",
                                PendingIntent
                                        .getBroadcast(
                                                context,
                                                0,
                                                Intent(CLOSE_ACTION),
                                                PendingIntent.FLAG_UPDATE_CURRENT
                                        )
                        )


                // Checked after the thumbnail load because a close can arrive meanwhile. Clearing
                // lastVideoId makes the next invalidate after reopening rebuild instead of
                // matching the cache.
                if (closed) {
                    lastVideoId = ""
                    return@launch
                }
                // A newer invalidate or a release has run since this build started, so this result
                // is dropped.
                if (generation != buildGeneration) {
                    return@launch
                }

                val notification = builder.build()

                val nm = NotificationManagerCompat.from(context)
                // Posts or replaces the notification under id 1000, the same id passed to
                // startForeground and cancel.
                nm.notify(
                        1000,
                        notification
                )

                // startForeground is called once per session, and only when a service was passed.
                // Later builds update the notification through notify alone.
                if (!foregroundStarted) {
                    if (service != null) {
                        foregroundStarted = true
                        service.startForeground(
                                1000,
                                notification
                        )
                    }
                }
            } catch (e: Throwable) {

                // Clears the cache on any failure so the next invalidate retries the build instead
                // of skipping it as unchanged.
                lastVideoId = ""
                lastTitle = ""
                lastSubtitle = ""
                lastState = PlayerState.UNKNOWN
                lastPrefEnabled = false
                lastNextEnabled = false

                return@launch
            }
        }

    }
}
