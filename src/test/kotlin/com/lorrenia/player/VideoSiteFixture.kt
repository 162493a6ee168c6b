/*
 * Base for player tests. Each instance starts its own local video-site server and puts its base
 * URL in the lorrenia.videoSiteUrl system property before any app launch. play launches
 * MainActivity, attaches recorder to a new player view and starts a video. await then advances the
 * main looper and real time until a condition holds. tearDown releases the view, then stops the
 * server and clears the property.
 */
package com.lorrenia.player

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.rtsp.RtspPlayer
import app.rtsp.cache.StreamUrls
import com.lorrenia.MainActivity
import com.lorrenia.ScreenCleanup
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import videosite.VideoSiteStandIn

/** Starts the app as its launcher does, with its video-site hosts pointed at the stand-in, its audio played at the clock's pace. */
@Config(shadows = [PacedAudioTrack::class])
abstract class VideoSiteFixture {
    @get:Rule val screens = ScreenCleanup()
    protected val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The property is set while the instance is being built, so it is in place before a test
     * starts the app.
     */
    protected val site: VideoSiteStandIn =
        VideoSiteStandIn.start(0, null).also { System.setProperty("lorrenia.videoSiteUrl", it.baseUrl()) }
    protected val states = ArrayList<RtspPlayer.PlayerState>()
    /**
     * Records every state in arrival order, then hands it on to the composite's own handling.
     */
    protected val recorder = object : RtspPlayer.CompositeCallback() {
        override fun onStateChanged(state: RtspPlayer.PlayerState) {
            states += state
            super.onStateChanged(state)
        }
    }
    /**
     * Kept so that tearDown releases only a view that play created.
     */
    private var playerView: YouTubePlayerView? = null

    init {
        // The media cache outlives a test; started empty, each play reaches the stand-in.
        StreamUrls.cacheSourceLazy.value.cache.run { keys.forEach(::removeResource) }
    }

    @After
    fun tearDown() {
        playerView?.release()
        site.close()
        System.clearProperty("lorrenia.videoSiteUrl")
    }

    private fun startApp(): MainActivity {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Four seconds of looper time lets the launch's posted work settle before the test builds
        // its own view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        return activity
    }

    /** The player the app builds for a request, with the recorder listening. */
    protected fun play(videoId: String, startSeconds: Int = -1): YouTubePlayerView {
        val view = YouTubePlayerView(startApp())
        playerView = view
        view.playerCallback.addCallback(recorder)
        view.playVideo(videoId, startSeconds)
        return view
    }

    protected fun await(condition: () -> Boolean) {
        // Up to 300 rounds of 50 ms looper time plus a 20 ms real sleep. That is 15 s of looper
        // time and at least 6 s of wall time before giving up.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        // One last check after the final round, so a timeout fails as an assertion.
        assertTrue(condition())
    }

    /**
     * distinct keeps the order in which each itag was first requested. The !! fails on a
     * videoplayback request that has no itag.
     */
    protected fun itagsPlayed(): List<String> = site.received("videoplayback").map { it["itag"]!! }.distinct()
}
