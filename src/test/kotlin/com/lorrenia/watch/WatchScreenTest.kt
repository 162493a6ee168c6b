/*
 * Robolectric tests that drive the watch screen from WatchFixture by opening a video or playlist,
 * waiting for RtspPlayer states, then pressing controller buttons, dispatching touches or calling
 * the page's JavaScript bridge. They check the session's play request, the watch view's loaded
 * URL, view visibility, stored preferences and the activities, services and dialogs started.
 * Shared fixture state (player, watch, states, onState, site) carries across steps. Tests that act
 * on a state set onState before opening, and clear states before awaiting a state a second time.
 * The private helpers fetch the bridge, launch a three-item playlist, step animations frame by
 * frame and tap beside the buttons.
 */
package com.lorrenia.watch

import android.content.pm.ActivityInfo
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.player.controller.PipView
import app.stream.StreamOrientation
import com.lorrenia.player.YouTubeFullscreenActivity
import com.lorrenia.player.YouTubePlayerOverlayService
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowChoreographer
import android.widget.TextView
import app.imageutil.AppPreferences
import app.rtsp.RtspPlayer
import app.rtsp.RtspPlayer.PlayerState
import app.ui.AudioModeDialog
import app.ui.PipTutorialDialog
import app.channels.WatchBridge
import com.lorrenia.MainActivity
import com.lorrenia.PanelState
import com.lorrenia.PipWatchListActivity
import com.lorrenia.R
import com.lorrenia.provider.PrefProvider
import com.lorrenia.player.YouTubePlayRequest
import com.lorrenia.player.YouTubePlayRequest.PlaybackMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import share.ShareSheetDialog

@RunWith(RobolectricTestRunner::class)
class WatchScreenTest : WatchFixture() {

    /**
     * Reads back the object registered on the watch view under the name YouTubeWatchBridge, so
     * tests can call the page-side callbacks directly, as the page's injected script would.
     */
    private fun bridge() = shadowOf(player.watchView).getJavascriptInterface("YouTubeWatchBridge") as WatchBridge

    @Test
    fun aTappedRowOpensTheWatchListAndPlaysItsVideo() {
        // The request openFromFeed returns must be the one the session holds.
        val request = openFromFeed()
        assertEquals(request, player.session.playRequest)
        // A single-video request loads the bare watch URL for its id, with no list or index
        // parameters.
        assertEquals("https://m.youtube.com/watch?v=plainVideo1", shadowOf(player.watchView).lastLoadedUrl)
        awaitState(RtspPlayer.PlayerState.PLAYING)
        // distinct collapses repeated player calls, so reloads or retries still pass as long as
        // every call named plainVideo1.
        assertEquals(listOf("plainVideo1"), site.received("youtubei/v1/player").map { it["videoId"] }.distinct())
    }

    @Test
    fun thePlayButtonRestartsAnEndedVideo() {
        openFromFeed()
        awaitState(RtspPlayer.PlayerState.ENDED)
        // Without this clear, the PLAYING recorded before ENDED would satisfy the next wait at
        // once.
        states.clear()
        player.controller.binding.playPauseButton.performClick()
        awaitState(RtspPlayer.PlayerState.PLAYING)
    }

    @Test
    fun nextAndPreviousFollowThePlaylistPanel() {
        start()
        openPlaylist()

        // The panel reports v0, plainVideo1, cipherVideo and playback starts at index 1, so
        // forward moves to cipherVideo at index 2.
        player.controller.binding.playForwardButton.performClick(); idle(200)
        assertEquals(listOf("cipherVideo", 2), player.session.playRequest!!.let { listOf(it.videoId, it.index) })
        // Playlist requests load the watch URL with list and index appended.
        assertEquals("https://m.youtube.com/watch?v=cipherVideo&list=PL1&index=2", shadowOf(player.watchView).lastLoadedUrl)
        player.controller.binding.playBackwardButton.performClick(); idle(200)
        // Backward returns to plainVideo1 at index 1 rather than to v0.
        assertEquals(listOf("plainVideo1", 1), player.session.playRequest!!.let { listOf(it.videoId, it.index) })
    }

    /**
     * Runs the real hand-over, then opens the request parcelled into the started activity's
     * intent, so the test plays exactly what launch produced.
     */
    private fun YouTubePlayerView_launch(request: YouTubePlayRequest) {
        com.lorrenia.player.YouTubePlayerView.launch(activity, request, false)
        open(shadowOf(activity.application).nextStartedActivity.getParcelableExtra("request")!!)
    }

    /** plainVideo1 as item 1 of a playlist whose panel the page reports as v0, plainVideo1, cipherVideo. */
    private fun openPlaylist() {
        YouTubePlayerView_launch(YouTubePlayRequest("plainVideo1", null, "PL1", 1, PlaybackMode.PLAYLIST))
        // One panel entry in the JSON shape the bridge parses; its title run "T id" is what the
        // auto-play notice later shows.
        val item = { id: String -> """{"videoId":"$id","thumbnail":{"thumbnails":[{"url":"https://i.ytimg.com/vi/$id/0.jpg"}]},"title":{"runs":[{"text":"T $id"}]}}""" }
        // The three entries go in as one JSON array; the idle lets the panel settle before next or
        // previous is pressed.
        bridge().onPlaylistVideoQueryResult("[${item("v0")},${item("plainVideo1")},${item("cipherVideo")}]"); idle(200)
    }

    @Test
    fun thePlayButtonPausesAPlayingVideoAndPlaysItAgain() {
        // onState runs on each state change; clicking at the first PLAYING, and only while no
        // PAUSED is recorded, pauses exactly once instead of toggling at every later PLAYING.
        onState = { if (it == PlayerState.PLAYING && PlayerState.PAUSED !in states) player.controller.binding.playPauseButton.performClick() }
        openFromFeed()
        awaitState(PlayerState.PAUSED)
        // Once paused, the underlying player's playWhenReady is false.
        assertFalse(player.player.player.playWhenReady)
        // Reset so the next PLAYING does not pause the video again.
        onState = {}
        states.clear()
        player.controller.binding.playPauseButton.performClick()
        awaitState(PlayerState.PLAYING)
    }

    /** With the choreographer paused animations take one frame per idle (else one idle runs them to their end). */
    private fun frames(ms: Long) = repeat((ms / 20).toInt()) { idle(20) }

    /** Taps at mid height, [x] from the left (or right) edge: beside the buttons, which take taps for themselves. */
    private fun tap(x: Float, time: Long = SystemClock.uptimeMillis()) {
        val controller = player.controller
        // DOWN and UP share one event time and position, so each call is one tap; a double tap is
        // two calls whose times differ by 100 ms.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            controller.binding.root.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, controller.height / 2f, 0))
    }

    @Test
    fun aTapTogglesTheControlsAndADoubleTapSkipsBySkipSeconds() {
        // A 5-second skip, so one double tap moves the position by 5000 ms.
        PrefProvider.putInt(context, "youTubePlayer.skipSeconds", 5)
        // With the choreographer paused, frames() can stop animations partway and the visibility
        // checks land mid-timeline.
        ShadowChoreographer.setPaused(true)
        onState = { if (it == PlayerState.PLAYING && PlayerState.PAUSED !in states) player.controller.binding.playPauseButton.performClick() }
        openFromFeed("longVideo1")
        // Four seconds of frames after the pause; the controls are then expected GONE.
        awaitState(PlayerState.PAUSED); frames(4000)
        val controls = player.controller.binding.controlsContainer
        assertEquals(View.GONE, controls.visibility)
        // The first tap shows the controls fully faded in within 600 ms; the second tap hides them
        // again.
        tap(40f); frames(600)
        assertEquals(listOf(View.VISIBLE, 1f), listOf(controls.visibility, controls.alpha))
        tap(40f); frames(600)
        assertEquals(View.GONE, controls.visibility)
        // Controls shown by a tap are still visible after 3 s and hidden by the 4 s mark with no
        // further tap.
        tap(40f); frames(3000)
        assertEquals(View.VISIBLE, controls.visibility)
        frames(1000)
        assertEquals(View.GONE, controls.visibility)

        // The double tap is only checked once the player callback reports the video as seekable.
        await { player.controller.playerCallback.canSeek }
        val start = player.player.player.currentPosition
        val right = player.controller.width - 40f
        // Two taps 100 ms apart near the right edge skip forward by 5000 ms, and the label reads
        // the skip length.
        tap(right); tap(right, SystemClock.uptimeMillis() + 100); frames(1000)
        assertEquals(start + 5000, player.player.player.currentPosition)
        assertEquals("5 seconds", player.controller.binding.fastForwardSeconds.text.toString())
        // The same double tap near the left edge skips back to the starting position.
        tap(40f); tap(40f, SystemClock.uptimeMillis() + 100); frames(1000)
        assertEquals(start, player.player.player.currentPosition)
    }

    /**
     * Finds the menu row holding a TextView with exactly this text; first throws when none
     * matches, so a missing entry fails the test.
     */
    private fun row(text: String): View {
        val list = player.controller.menuPopup!!.popupWindow.contentView as RecyclerView
        return list.children.first { row -> (row as ViewGroup).children.any { it is TextView && it.text == text } }
    }

    @Test
    fun theMenuPicksAQualityThatReloadsTheVideoAtItAndItsCloseButtonDismissesIt() {
        openFromFeed()
        awaitState(PlayerState.PLAYING)
        // Menu, then Quality, then 720p: picking a quality closes the popup and stores it under
        // player.quality.
        player.controller.binding.menuButton.performClick(); idle(100)
        assertTrue(player.controller.menuPopup!!.popupWindow.isShowing)
        row("Quality").performClick(); idle(100)
        row("720p").performClick(); idle(100)
        assertFalse(player.controller.menuPopup!!.popupWindow.isShowing)
        assertEquals("720p", PrefProvider.getString(context, "player.quality", null))
        // The reload is seen as a videoplayback request carrying itag 136.
        await { "136" in site.received("videoplayback").map { it["itag"] } }

        player.controller.binding.menuButton.performClick(); idle(100)
        // The close button is found in the row titled Options.
        row("Options").findViewById<View>(R.id.menu_close_button).performClick()
        assertFalse(player.controller.menuPopup!!.popupWindow.isShowing)
    }

    @Test
    fun fullscreenFromTheFloatingPlayerMovesItIntoTheFullscreenScreen() {
        openFromFeed()
        val view = player
        // Gives the player a 1280×720 video size before the overlay opens.
        view.playerCallback.onVideoSizeChanged2(StreamOrientation(1280, 720))
        view.openOverlay(false)
        // generateSequence drains every queued started service and last() keeps the most recent,
        // the overlay's intent.
        val overlay = generateSequence { shadowOf(activity.application).nextStartedService }.last()
        // The overlay service is built and started by hand from that intent, since Robolectric
        // only records started services.
        val service = Robolectric.buildService(YouTubePlayerOverlayService::class.java, overlay).create().startCommand(0, 1)
        idle(500)
        // In the overlay, the same player view sits inside a PipView.
        assertTrue(view.parent is PipView)

        view.controller.binding.fullscreenButton.performClick()
        // The fullscreen activity is built from the last started activity intent; the same view
        // instance must be moved into its container, and sensor landscape is requested.
        val fullscreen = Robolectric.buildActivity(YouTubeFullscreenActivity::class.java,
            generateSequence { shadowOf(activity.application).nextStartedActivity }.last()).setup().get()
        idle(500)
        assertEquals(view, fullscreen.playerView)
        assertEquals(fullscreen.findViewById<View>(R.id.container), view.parent)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, fullscreen.requestedOrientation)
        // Destroys the service this test created.
        service.destroy()
    }

    @Test
    fun anEndedPlaylistVideoShowsTheAutoPlayNoticeWhoseCloseCancelsAndWhoseCountdownPlaysTheNext() {
        // With autoNextPlay on, an ended playlist item shows the auto-play notice.
        PrefProvider.putBoolean(context, "youTubePlayer.autoNextPlay", true)
        ShadowChoreographer.setPaused(true)
        start()
        openPlaylist()
        awaitState(PlayerState.ENDED)
        val notice = player.controller.binding.autoPlayNoticeLayer
        assertEquals(View.VISIBLE, player.controller.binding.autoPlayNoticeContainer.visibility)
        // The notice names the next panel item by the "T cipherVideo" title built in openPlaylist.
        assertEquals("T cipherVideo", notice.findViewById<TextView>(R.id.title).text.toString())
        // After close, 6 s of frames passes with the notice gone and the session still on
        // plainVideo1.
        notice.findViewById<View>(R.id.close).performClick(); frames(6000)
        assertEquals(View.GONE, player.controller.binding.autoPlayNoticeContainer.visibility)
        assertEquals("plainVideo1", player.session.playRequest!!.videoId)

        states.clear()
        // Replaying to the end again, with nothing cancelled, lets the countdown finish within 6 s
        // and move the session to cipherVideo.
        player.controller.binding.playPauseButton.performClick()
        awaitState(PlayerState.ENDED); frames(6000)
        assertEquals("cipherVideo", player.session.playRequest!!.videoId)
        assertEquals(View.GONE, player.controller.binding.autoPlayNoticeContainer.visibility)
    }

    @Test
    fun fullscreenLockAndOrientationFollowTheButtons() {
        openFromFeed()
        // Fullscreen hides the watch page and shows the lock button.
        player.controller.binding.fullscreenButton.performClick(); idle(100)
        assertTrue(player.fullScreen)
        assertEquals(View.GONE, player.watchView!!.visibility)
        assertEquals(View.VISIBLE, player.controller.binding.lockButton.visibility)

        // Lock and unlock each flip isFullscreenLocked.
        player.controller.binding.lockButton.performClick(); idle(100)
        assertTrue(player.isFullscreenLocked)
        player.controller.binding.unlockButton.performClick(); idle(100)
        assertFalse(player.isFullscreenLocked)

        // Switching the qualifiers to portrait and reporting the change takes the player out of
        // fullscreen and shows the page again.
        RuntimeEnvironment.setQualifiers("+port")
        watchController.configurationChange(); idle(100)
        assertFalse(player.fullScreen)
        assertEquals(View.VISIBLE, player.watchView!!.visibility)
    }

    @Test
    fun thePanelSlidesTheWatchPageDownAndBackUp() {
        openFromFeed()
        // BOTTOMED shifts the page down by its whole measured height; EXPANDED returns it to 0.
        watch.panelState = PanelState.BOTTOMED; idle(500)
        assertEquals(player.watchView!!.measuredHeight.toFloat(), player.watchView!!.translationY)
        watch.panelState = PanelState.EXPANDED; idle(500)
        assertEquals(0f, player.watchView!!.translationY)
    }

    @Test
    fun theAudioButtonOpensTheAudioModeDialog() {
        openFromFeed()
        // The dialog is given this player view, and the controller is INVISIBLE while it shows.
        player.controller.binding.audioButton.performClick(); idle(500)
        val dialog = watch.supportFragmentManager.findFragmentByTag("AudioModeDialog") as AudioModeDialog
        assertEquals(player, dialog.playerView)
        assertEquals(View.INVISIBLE, player.controller.visibility)
    }

    @Test
    fun theShareButtonOfThePageOpensTheShareSheet() {
        openFromFeed()
        // onShareClick is the page's share callback; it turns on share mode and adds the dialog
        // under its tag.
        bridge().onShareClick(); idle(1000)
        assertTrue(watch.isShareMode)
        assertTrue(watch.supportFragmentManager.findFragmentByTag("ShareSheetDialog") != null)
    }

    @Test
    fun theShareSheetsTimeSwitchAddsThePlayersPositionInSeconds() {
        openFromFeed("longVideo1")
        awaitState(RtspPlayer.PlayerState.PLAYING)
        // Pausing before the seek holds the position at 4000 ms, and the time switch appends it as
        // whole seconds: &t=4.
        player.player.pausePlayback()
        player.player.player.seekTo(4000); idle(100)
        bridge().onShareClick(); idle(1000)
        val sheet = (watch.supportFragmentManager.findFragmentByTag("ShareSheetDialog") as ShareSheetDialog).binding
        sheet.switchView.performClick(); idle(100)
        assertEquals("4", sheet.settings!!.shareUrl.value!!.substringAfterLast("&t="))
    }

    @Test
    fun aChannelLinkOnThePageMovesToTheChannelInMain() {
        openFromFeed()
        // The full channel URL is reduced to its path, /@ChanA, in the intent to MainActivity, and
        // the watch screen finishes.
        bridge().onChannelClick("https://m.youtube.com/@ChanA"); idle(1000)
        val intent = shadowOf(activity.application).nextStartedActivity
        assertEquals(listOf(MainActivity::class.java.name, true, "/@ChanA"),
            listOf(intent.component!!.className, intent.getBooleanExtra("shouldMoveToChannel", false), intent.getStringExtra("channelLink")))
        assertTrue(watch.isFinishing)
    }

    @Test
    fun theFirstPlayShowsThePipTutorialOnce() {
        openFromFeed()
        awaitState(RtspPlayer.PlayerState.PLAYING); idle(500)
        // The first play shows the tutorial dialog and counts one video open.
        assertTrue(watch.supportFragmentManager.findFragmentByTag("PipTutorialDialog") is PipTutorialDialog)
        assertEquals(1, AppPreferences.getInstance(context).videoOpenCount)
    }

    @Test
    fun thePipButtonHandsThePlayerToThePipScreen() {
        AppPreferences.getInstance(context).isPipEnabled = true
        openFromFeed()
        // With PiP enabled, openInBrowserButton starts PipWatchListActivity.
        player.controller.binding.openInBrowserButton.performClick(); idle(100)
        val intent = shadowOf(activity.application).nextStartedActivity
        assertEquals(PipWatchListActivity::class.java.name, intent.component!!.className)
    }
}
