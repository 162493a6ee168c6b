package com.lorrenia.watch

import android.content.Intent
import android.os.Looper
import app.rtsp.RtspPlayer
import app.rtsp.cache.StreamUrls
import com.lorrenia.WatchListActivity
import com.lorrenia.list.YouTubeListView.ListTab
import com.lorrenia.player.PacedAudioTrack
import com.lorrenia.player.YouTubeFullscreenActivity
import com.lorrenia.player.YouTubePlayRequest
import com.lorrenia.player.YouTubePlayerView
import home.HomeFeedFixture
import java.time.Duration
import org.junit.After
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import videosite.VideoSiteStandIn

/** Opens the watch list as a tap on a home-feed row does, with the video served by the video-site stand-in. */
@Config(shadows = [PacedAudioTrack::class])
abstract class WatchFixture : HomeFeedFixture() {
    protected val site: VideoSiteStandIn =
        VideoSiteStandIn.start(0, null).also { System.setProperty("lorrenia.videoSiteUrl", it.baseUrl()) }
    protected lateinit var watch: WatchListActivity
    protected lateinit var watchController: ActivityController<WatchListActivity>
    protected val player: YouTubePlayerView get() = watch.playerView
    protected val states = ArrayList<RtspPlayer.PlayerState>()
    /** Runs as each state arrives, while the player still is in it (a 3 s clip can end within one idle). */
    protected var onState: (RtspPlayer.PlayerState) -> Unit = {}

    init {
        // The media cache outlives a test; started empty, each play reaches the stand-in.
        StreamUrls.cacheSourceLazy.value.cache.run { keys.forEach(::removeResource) }
    }

    @After
    fun closeWatch() {
        if (::watchController.isInitialized) watchController.pause().stop().destroy()
        YouTubePlayerView.current()?.release()
        site.close()
        System.clearProperty("lorrenia.videoSiteUrl")
        ShadowChoreographer.setPaused(false)
        YouTubeFullscreenActivity.instance = null
    }

    protected fun openFromFeed(videoId: String = "plainVideo1"): YouTubePlayRequest {
        start()
        val view = select(ListTab.RECOMMEND)
        feed(view, video(videoId, "First", "ChanA", "0:03"))
        await { rows(view).size == 1 }
        return tapRow(view, "First").also { open(it) }
    }

    protected fun open(request: YouTubePlayRequest) {
        // Listens from onCreate on, as the clip can play out while the screen comes up.
        watchController = Robolectric.buildActivity(WatchListActivity::class.java, Intent().putExtra("request", request)).create()
        watch = watchController.get()
        player.playerCallback.addCallback(object : RtspPlayer.CompositeCallback() {
            override fun onStateChanged(state: RtspPlayer.PlayerState) {
                states += state
                super.onStateChanged(state)
                onState(state)
            }
        })
        watchController.start().postCreate(null).resume().visible().topActivityResumed(true)
        idle(100)
    }

    /** Extraction runs on Dispatchers.IO and ExoPlayer on its own thread, so real time has to pass too. */
    protected fun awaitState(state: RtspPlayer.PlayerState) {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            idle(50)
            if (state in states) return
            Thread.sleep(30)
        }
        fail("no $state in $states")
    }

    protected fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

}
