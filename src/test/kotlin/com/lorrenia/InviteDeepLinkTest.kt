/*
 * Robolectric tests of invite deep links. A cold start through an INVITE link sets two
 * PrefProvider flags, received and installed by invite. The next video played sends
 * invitation/insert with the inviter's and this device's ids, clears the received flag and sets
 * isVideoPlayedByLeadingDialog. A link delivered to an already running app sets only the received
 * flag. An invite from this device's own id leaves the received flag set and the played flag
 * false.
 */
package com.lorrenia

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.imageutil.AppPreferences
import com.lorrenia.player.YouTubePlayRequest
import com.lorrenia.player.YouTubePlayerView
import com.lorrenia.provider.PrefProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ApiStandIn
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InviteDeepLinkTest {
    @get:Rule val screens = ScreenCleanup()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = ApiStandIn.start(0, null).also { System.setProperty("lorrenia.baseUrl", it.baseUrl()) }

    /** Opens the invite link, then plays a video; returns the parameters of invitation/insert. */
    private fun openInviteThenPlay(inviter: String): Map<String, String> {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // The link's deviceId names the inviting device.
        val link = Uri.parse("https://applink.example/?destination=INVITE&deviceId=$inviter")
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(PrefProvider.getBoolean(app, "isInviteDeepLinkReceived", false))
        assertTrue(PrefProvider.getBoolean(app, "isInstalledByInviteDeepLink", false))

        // Launching the player records a start intent in Robolectric, which is then used to build
        // WatchListActivity.
        YouTubePlayerView.launch(app, YouTubePlayRequest(videoId = "v1", type = YouTubePlayRequest.PlaybackMode.SINGLE_VIDEO), false)
        Robolectric.buildActivity(WatchListActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // Runs a fixed 40 steps of 100 ms looper time with 50 ms sleeps and no early exit, so
        // single() then checks that exactly one insert was sent in that time.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        return server.received("invitation/insert").single()
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("lorrenia.baseUrl")
    }

    @Test
    fun anInviteLinkIsReportedWithBothDeviceIdsWhenAVideoPlays() {
        val sent = openInviteThenPlay("inviter-device")
        assertEquals("inviter-device", sent["deviceId"])
        // invitedDeviceId is this app's own device id.
        assertEquals(YouTubePlayerApplication.deviceId, sent["invitedDeviceId"])
        // A sent invite clears the received flag, and the video counts as played through the
        // leading dialog.
        assertFalse(PrefProvider.getBoolean(app, "isInviteDeepLinkReceived", true))
        assertTrue(AppPreferences.getInstance(app).isVideoPlayedByLeadingDialog)
    }

    @Test
    fun anInviteLinkIntoTheRunningAppIsNoInvitedInstall() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val controller = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // The same link arrives through newIntent after a normal launch, with the app already
        // running.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://applink.example/?destination=INVITE&deviceId=inviter-device")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(PrefProvider.getBoolean(app, "isInviteDeepLinkReceived", false))
        // The link is recorded as received, but the install is not counted as made through the
        // invite.
        assertFalse(PrefProvider.getBoolean(app, "isInstalledByInviteDeepLink", false))
    }

    @Test
    fun anInviteTheServerRefusesStaysPending() {
        // The inviter id is this device's own id, and the test expects the server to refuse such
        // an invite. The received flag stays set and the played flag is not set.
        openInviteThenPlay(YouTubePlayerApplication.deviceId)
        assertTrue(PrefProvider.getBoolean(app, "isInviteDeepLinkReceived", false))
        assertFalse(AppPreferences.getInstance(app).isVideoPlayedByLeadingDialog)
    }
}
