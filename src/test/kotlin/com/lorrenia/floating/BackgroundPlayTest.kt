/*
 * Tests YouTubePlayerView playback away from the screen: notification 1000 from
 * YouTubePlayerOverlayService, whose actions drive the player; play/pause media buttons fed
 * through the session's binder stub; audio focus changes; and screen-off broadcasts with and
 * without isBackgroundPlayEnabled. Two wait helpers share the work: until moves the looper clock 1
 * ms per step so the 3 s clip plays on, while settle only runs what is due, so the clip holds
 * still. @After destroys any service the test started and turns background play off again.
 */
package com.lorrenia.floating

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.os.PowerManager
import android.media.session.MediaSession
import android.os.ResultReceiver
import android.view.KeyEvent
import app.imageutil.AppPreferences
import app.rtsp.RtspPlayer.PlayerState
import com.google.android.exoplayer2.Player
import com.lorrenia.player.VideoSiteFixture
import com.lorrenia.player.YouTubePlayerOverlayService
import com.lorrenia.player.YouTubePlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowPowerManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BackgroundPlayTest : VideoSiteFixture() {
    private var service: ServiceController<YouTubePlayerOverlayService>? = null

    @After
    fun release() {
        service?.destroy()
        AppPreferences.getInstance(context).isBackgroundPlayEnabled = false
    }

    private fun playing(): YouTubePlayerView {
        val view = play("plainVideo1")
        until { view.player.state == PlayerState.PLAYING }
        return view
    }

    /** Waits in short steps: the clip lasts 3 s of the looper's clock. */
    private fun until(condition: () -> Boolean) {
        // Up to 1000 steps of 1 ms looper time and 40 ms real sleep, so at most 1 s of clip time
        // passes; the final assertion fails if the condition still does not hold.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
            if (condition()) return
            Thread.sleep(40)
        }
        assertTrue(condition())
    }

    /** Waits without moving the clock, so the clip stays where it is. */
    private fun settle(condition: () -> Boolean) {
        // Up to 300 steps of 40 ms real sleep, about 12 s, with the clock never moved.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(40)
        }
        assertTrue(condition())
    }

    /**
     * Drains the whole started-service queue and keeps only intents aimed at the overlay service;
     * the rest are lost.
     */
    private fun sentToService() = generateSequence { shadowOf(context as android.app.Application).nextStartedService }
        .filter { it.component?.className == YouTubePlayerOverlayService::class.java.name }.toList()

    private fun notification(): Notification? =
        shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(1000)

    private fun tap(label: String) {
        // single() throws unless exactly one action has the label, so a missing or repeated button
        // fails the test.
        notification()!!.actions.single { it.title == label }.actionIntent.send()
    }

    @Test
    fun theNotificationShowsTheFloatingVideoAndEachButtonActsOnIt() {
        val view = playing()
        // Paused first, so the notification must show the action that resumes playback.
        view.controller.binding.playPauseButton.performClick()
        settle { view.player.state == PlayerState.PAUSED }
        view.openOverlay(true)
        // single() requires that opening the overlay sent exactly one intent, which starts the
        // service as start id 1.
        service = Robolectric.buildService(YouTubePlayerOverlayService::class.java, sentToService().single()).create().startCommand(0, 1)
        // Both the title and the resume action are awaited, because the notification may be posted
        // before it reflects the paused player.
        settle { notification()?.extras?.getString(Notification.EXTRA_TITLE) == "A plain video" && notification()!!.actions.any { it.title == "재생" } }
        assertEquals("Stand-in Channel", notification()!!.extras.getString(Notification.EXTRA_TEXT))
        // The service runs in the foreground under the same id 1000 as the notification.
        assertEquals(1000, shadowOf(service!!.get()).lastForegroundNotificationId)

        tap("재생")
        settle { view.player.state == PlayerState.PLAYING && notification()!!.actions.any { it.title == "일시정지" } }
        tap("일시정지")
        settle { view.player.state == PlayerState.PAUSED }

        // Sets cipherVideo as the forward video before the next action is tapped, so the tap has a
        // target.
        view.watchView!!.onForwardVideoChanged!!("cipherVideo")
        tap("다음영상")
        until { view.playerCallback.currentVideoId() == "cipherVideo" && view.player.state == PlayerState.PLAYING }
        // The title is awaited separately, since the player can reach PLAYING before the
        // notification is updated.
        until { notification()!!.extras.getString(Notification.EXTRA_TITLE) == "A ciphered video" }
        tap("이전영상")
        until { view.playerCallback.currentVideoId() == "plainVideo1" && view.player.state == PlayerState.PLAYING }

        // Seeking to the end puts the player in ENDED, and the notification then offers the replay
        // action tapped next.
        view.player.player.seekTo(view.player.player.duration)
        until { view.player.state == PlayerState.ENDED && notification()!!.actions.any { it.title == "다시보기" } }
        tap("다시보기")
        until { view.player.state == PlayerState.PLAYING }

        tap("종료")
        // The last action only sends ACTION_STOP to the service; the test checks that intent and
        // leaves the stop to @After.
        until { sentToService().singleOrNull()?.action == "ACTION_STOP" }
    }

    @Test
    fun aMediaButtonPausesAndResumesAndOnALockedScreenActsOnlyForPremium() {
        val view = playing()
        press(view)
        until { view.player.state == PlayerState.PAUSED }
        press(view)
        until { view.player.state == PlayerState.PLAYING }

        // With the screen not interactive, a press leaves playback alone until
        // isBackgroundPlayEnabled is turned on, and then it pauses.
        shadowOf(context.getSystemService(PowerManager::class.java)).setIsInteractive(false)
        press(view)
        // Only idles, with no clock move, so playWhenReady is checked right after the press has
        // been handled.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(view.player.player.playWhenReady)
        AppPreferences.getInstance(context).isBackgroundPlayEnabled = true
        press(view)
        until { view.player.state == PlayerState.PAUSED }
    }

    /** Hands a play/pause key to the session the way the system does with a media button. */
    private fun press(view: YouTubePlayerView) {
        // Unwraps the player's session wrappers down to the framework MediaSession.
        val session = view.player.mediaSession.mediaSession.mediaSession as MediaSession
        // mCbStub is a hidden field holding the binder callback the system calls, so it is read by
        // reflection.
        val stub = MediaSession::class.java.getDeclaredField("mCbStub").apply { isAccessible = true }.get(session)
        // Only an ACTION_UP event for the play/pause key is sent.
        val key = Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        stub.javaClass.getMethod("onMediaButton", String::class.java, Int::class.java, Int::class.java, Intent::class.java, Int::class.java, ResultReceiver::class.java)
            .invoke(stub, "com.android.systemui", 1, 1000, key, 0, null)
    }

    @Test
    fun losingAudioFocusPausesAndDuckingLowersTheVolume() {
        val view = playing()
        // The listener from the player's last focus request is called directly, as the system
        // would call it.
        val focus = shadowOf(context.getSystemService(AudioManager::class.java)).lastAudioFocusRequest.listener
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        // Ducking lowers the volume to 0.1 while playback goes on; a full loss then pauses, and a
        // gain resumes at volume 1.
        until { view.player.player.volume == 0.1f }
        assertTrue(view.player.isPlaying())
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        until { view.player.state == PlayerState.PAUSED }
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        until { view.player.state == PlayerState.PLAYING && view.player.player.volume == 1f }
    }

    @Test
    fun screenOffPausesUnlessPremiumKeepsItPlaying() {
        val view = playing()
        // Without background play, a screen-off broadcast pauses the player.
        context.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        until { view.player.state == PlayerState.PAUSED }

        AppPreferences.getInstance(context).isBackgroundPlayEnabled = true
        view.play()
        until { view.player.state == PlayerState.PLAYING }
        context.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        // With background play on, screen-off takes a wake lock and playback stays READY;
        // screen-on releases the lock and keeps playing.
        until { ShadowPowerManager.getLatestWakeLock()?.isHeld == true }
        assertTrue(view.player.isPlaying())
        assertEquals(Player.STATE_READY, view.player.player.playbackState)
        context.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        until { !ShadowPowerManager.getLatestWakeLock()!!.isHeld }
        assertTrue(view.player.isPlaying())
    }
}
