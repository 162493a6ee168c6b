/*
 * Keeps a floating player window on screen from a Service and keeps the player notification in
 * step with it. start() queues a closure that hands over an existing player. A plain ACTION_START
 * intent instead builds a new player from a "videoId" extra. The static instance, set in onCreate
 * and cleared in onDestroy, is how those closures reach the running service. showOverlay places or
 * reuses the PipView and swaps the player into it. It also registers playerListener, whose state
 * and metadata events re-run attachOverlay.
 */
package com.lorrenia.player

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.MutableContextWrapper
import android.os.Binder
import android.os.IBinder
import android.view.WindowManager
import app.player.controller.ActivityLauncher
import app.player.controller.PipView
import app.player.controller.PlayerNotificationManager2
import app.player.controller.ShowPlayerRunnable
import app.rtsp.RtspPlayer
import app.stream.VideoMetadata
import com.lorrenia.MainActivity

class YouTubePlayerOverlayService : Service() {
    companion object {
        /**
         * This is null whenever no service is alive, and closures that use it then do nothing.
         */
        var instance: YouTubePlayerOverlayService? = null

        /**
         * A single-slot handoff used by the next ACTION_START. A second start() before then
         * replaces the first closure.
         */
        private var pendingStart: (() -> Unit)? = null

        /**
         * Hands a player that already exists to the overlay: ACTION_START runs pendingStart in
         * place of building a new player from a video id.
         */
        fun start(context: Context, playerView: YouTubePlayerView, hideVideo: Boolean) {
            pendingStart = { instance?.showOverlay(playerView, 0, 0, hideVideo) }
            context.startService(Intent(context, YouTubePlayerOverlayService::class.java).setAction("ACTION_START"))
        }

        /**
         * Any Throwable from startService is ignored, so callers never need to guard the stop
         * request.
         */
        fun requestStop(context: Context) {
            try {
                context.startService(
                    Intent(context, YouTubePlayerOverlayService::class.java)
                        .setAction("ACTION_STOP")
                )
            } catch (e: Throwable) {
            }
        }

    }

    private var overlayView: PipView? = null
    val playerListener = object : RtspPlayer.CompositeCallback() {
        override fun onStateChanged(state: RtspPlayer.PlayerState) {
            super.onStateChanged(state)
            attachOverlay()
        }

        override fun onVideoInfoChanged(info: VideoMetadata) {
            super.onVideoInfoChanged(info)
            attachOverlay()
        }
    }

    /**
     * Does nothing until the PipView holds a player. It passes invalidate a lambda that calls
     * attachOverlay again.
     */
    private fun attachOverlay() {
        overlayView?.playerView?.let {
            PlayerNotificationManager2.invalidate(this, it, this, {
                attachOverlay()
            }, null)
        }
    }

    private val binder = LocalBinder()

    class LocalBinder : Binder()

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    fun showOverlay(
        playerView: YouTubePlayerView,
        x: Int, y: Int,
        hideVideo: Boolean,
    ) {
        (overlayView ?: PipView(applicationContext)).also { overlayView ->
            this.overlayView = overlayView
            overlayView.contentShown = !hideVideo
            when {
                // A window that already has a position keeps it, and content is forced on,
                // overriding hideVideo. Otherwise positive caller coordinates win, then the
                // player's own params.
                overlayView.params.x > 0 || overlayView.params.y > 0 -> {
                    overlayView.contentShown = true
                }
                x > 0 || y > 0 -> {
                    overlayView.params.x = x
                    overlayView.params.y = y
                }
                playerView.params != null -> {
                    overlayView.params = playerView.params!!
                }
            }
            // Makes this service the player's referrer and refreshes the notification once the
            // player is in the window.
            fun attach() {
                playerView.referrer = this
                attachOverlay()
            }
            // The listener is added on every call, so each player handed in reports to the same
            // listener.
            playerView.playerCallback.addCallback(playerListener)
            // The centre is half the window size; for example, params of 400 by 300 give 200 and
            // 150.
            overlayView.centerX = (overlayView.params.width / 2F)
            overlayView.centerY = (overlayView.params.height / 2F)
            // When the PipView already holds a player, that player is released, replaced and
            // attached at once. Otherwise the view is first added to WindowManager, and attach is
            // handed to a posted ShowPlayerRunnable.
            if (overlayView.playerView != null) {
                overlayView.playerView!!.release()
                overlayView.playerView = playerView
                attach()
            } else {
                (overlayView.context.getSystemService(WINDOW_SERVICE) as WindowManager)
                    .addView(overlayView, overlayView.params)
                if (overlayView.contentShown) {
                    overlayView.post(ShowPlayerRunnable(overlayView, playerView, ::attach, 0))
                } else {
                    overlayView.post(ShowPlayerRunnable(overlayView, playerView, ::attach, 1))
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        PlayerNotificationManager2.initialize(this)
        attachOverlay()
    }

    override fun onDestroy() {
        PlayerNotificationManager2.release(this)
        instance = null
        // The player is detached before release so the overlay no longer references a released
        // player. A window the player already left (fullscreen, watch list) is off screen.
        overlayView?.takeIf { it.parent != null }?.detachPlayerView()?.release()
        stopForeground(true)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return when (intent?.action) {
            "ACTION_START" -> {
                (pendingStart ?: {
                    // This fallback runs when no handoff is queued. It builds a fresh player from
                    // the intent's videoId, uses the x and y extras as position and hides the
                    // video. Any failure is swallowed.
                    val service = instance
                    if (service != null) {
                        try {
                            val playerView =
                                YouTubePlayerView(MutableContextWrapper(service))
                            playerView.playVideo(intent!!.getStringExtra("videoId")!!, -1)
                            playerView.launcherEnabled = true
                            playerView.launcherUnit = ActivityLauncher(
                                playerView,
                                MainActivity::class.java
                            )
                            service.showOverlay(
                                playerView,
                                intent.getIntExtra("x", 0),
                                intent.getIntExtra("y", 0),
                                hideVideo = true
                            )
                        } catch (e: Throwable) {
                        }
                    }
                }).let {
                    // Whichever closure runs is stored, invoked and then cleared, so a queued
                    // handoff is used only once.
                    pendingStart = it
                    it()
                    pendingStart = null
                }
                super.onStartCommand(intent, flags, startId)
            }
            "ACTION_STOP" -> {
                // Keeps the notification here and lets stopSelf lead to onDestroy, where
                // stopForeground(true) removes it.
                stopForeground(false)
                PlayerNotificationManager2.cancelNotification(this, stopOverlayService = false)
                stopSelf()
                super.onStartCommand(intent, flags, startId)
            }
            else -> super.onStartCommand(intent, flags, startId)
        }
    }
}
