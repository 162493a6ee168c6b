/*
 * Drives the app's player view end to end against the local video-site server that
 * VideoSiteFixture starts, one video id per case. Each test calls play, which launches
 * MainActivity and starts the request, then waits with await until ExoPlayer or the recorder
 * reaches the wanted state, and only then asserts. The itags checked come from the server's log of
 * videoplayback requests, so they show what was actually fetched.
 */
package com.lorrenia.player

import app.rtsp.RtspPlayer.PlayerState
import app.stream.PlaybackRate
import app.stream.VideoQuality
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.lorrenia.provider.PrefProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaybackTest : VideoSiteFixture() {

    @Test
    fun aHeldVideoIsExtractedAndPlays() {
        val view = play("plainVideo1")
        // Waits for both conditions because the states list is filled by the recorder callback,
        // separately from ExoPlayer's own playbackState.
        await { view.player.player.playbackState == Player.STATE_READY && PlayerState.PLAYING in states }
        val buffering = states.indexOf(PlayerState.BUFFERING)
        // BUFFERING must appear, and the first READY must come after it. The states list is the
        // failure message, so a failure shows the whole sequence.
        assertTrue(states.toString(), buffering >= 0 && states.indexOf(PlayerState.READY) > buffering)
        assertEquals(listOf(VideoQuality.MEDIUM, VideoQuality.HD720), recorder.qualityOptions)
        assertEquals("A plain video", recorder.getTitle())
        // Compared as sets because itagsPlayed keeps request order, and the video and audio
        // streams may be requested in either order.
        assertEquals(setOf("134", "140"), itagsPlayed().toSet())
    }

    @Test
    fun aCipheredVideoPlaysAfterDeciphering() {
        val view = play("cipherVideo")
        await { view.player.player.playbackState == Player.STATE_READY }
        assertEquals(setOf("134", "140"), itagsPlayed().toSet())
        // Every videoplayback request must carry a non-empty sig. The !! makes a request without
        // sig fail the test.
        assertTrue(site.received("videoplayback").all { it["sig"]!!.isNotEmpty() })
    }

    @Test
    fun aQualityChangeReloadsAtThatQualityFromThePosition() {
        val view = play("plainVideo1")
        await { view.player.player.playbackState == Player.STATE_READY }
        view.player.player.seekTo(1000)
        view.player.changeQuality(VideoQuality.HD720)
        // Waiting for itag 136 to be requested shows that the reload fetched the new stream, not
        // just that the old one was still ready.
        await { view.player.player.playbackState == Player.STATE_READY && "136" in itagsPlayed() }
        // The chosen quality is saved under player.quality as its label string.
        assertEquals("720p", PrefProvider.getString(context, "player.quality", null))
        assertEquals(VideoQuality.HD720, recorder.qualityValue)
        assertTrue(view.player.player.currentPosition >= 1000)
    }

    @Test
    fun rateSubtitlesAndStartPositionReachThePlayer() {
        // A start of 2 seconds is expected to put the position at 2000 ms or later.
        val view = play("plainVideo1", 2)
        await { view.player.player.playbackState == Player.STATE_READY }
        assertTrue(view.player.player.currentPosition >= 2000)
        view.player.changePlaybackRate(PlaybackRate.RATE_1_5)
        assertEquals(1.5f, view.player.player.playbackParameters.speed)
        assertEquals(PlaybackRate.RATE_1_5, recorder.playbackRateValue)
        // Looks up the first text renderer's index, since the player sets the renderer order.
        val text = (0 until view.player.player.rendererCount).first { view.player.player.getRendererType(it) == C.TRACK_TYPE_TEXT }
        // Subtitles start disabled. Enabling them must clear the flag and set English as the
        // preferred language.
        assertTrue(view.player.trackSelector.parameters.getRendererDisabled(text))
        view.player.changeTextEnabled(true)
        assertFalse(view.player.trackSelector.parameters.getRendererDisabled(text))
        assertEquals(listOf("en"), view.player.trackSelector.parameters.preferredTextLanguages)
        // The subtitle fetch is checked only through the server log, as a timedtext request with
        // lang=en and fmt=ttml.
        await { site.received("api/timedtext").any { it["lang"] == "en" && it["fmt"] == "ttml" } }
    }

    @Test
    fun aLiveVideoPreparesFromItsManifest() {
        val view = play("liveStream1")
        await { view.player.player.isCurrentMediaItemLive }
        assertTrue(recorder.isLive)
        assertTrue(site.received("live/liveStream1.m3u8").isNotEmpty())
    }

    @Test
    fun aLiveVideoAfterAPlainOneOffersNoQualitiesOrSubtitlesOfIt() {
        val view = play("plainVideo1")
        // Waits until the plain video's qualities and subtitles are filled, so their later
        // emptiness shows that the live item cleared them.
        await { recorder.qualityOptions.isNotEmpty() && view.player.mediaSourceFactory.subtitles.isNotEmpty() }
        // Reuses the same view, with -1 as the start seconds, the same default that play uses.
        view.playVideo("liveStream1", -1)
        await { view.player.player.isCurrentMediaItemLive }
        assertEquals(emptyList<VideoQuality>(), recorder.qualityOptions)
        assertTrue(view.player.mediaSourceFactory.subtitles.isEmpty())
    }

    @Test
    fun anUnknownVideoEndsInTheMappedErrorSaved() {
        play("missingVid1")
        await { recorder.hasError }
        // The !! fails the test when nothing was saved. The saved text is the message for both
        // assertions.
        val saved = PrefProvider.getString(context, "player.latestErrorInfo", null)!!
        assertTrue(saved, saved.contains("ContentNotAvailableException reason: Video unavailable"))
        assertTrue(saved, saved.contains("missingVid1"))
    }
}
