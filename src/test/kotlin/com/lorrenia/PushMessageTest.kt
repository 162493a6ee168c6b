/*
 * Feeds RemoteMessage payloads straight into FirebaseRemoteMessagingService and checks which
 * notifications it posts and where a tap on them leads. A local HttpServer serves fixed PNG bytes
 * so that a push's image URL can be downloaded, and the default time zone is moved to fix the
 * local hour whenever the tests run; both are undone after each test. Taps are replayed by
 * building or re-intenting MainActivity with the intent saved in a notification's PendingIntent,
 * or with a hand-built notification intent.
 */
package com.lorrenia

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.messaging.RemoteMessage
import com.lorrenia.landing.LandingWebViewActivity
import com.lorrenia.notification.remote.FirebaseRemoteMessagingService
import com.lorrenia.player.YouTubePlayRequest
import com.sun.net.httpserver.HttpServer
import notification.NotificationData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import time.getTimeZoneOffset
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Base64
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    @get:Rule val screens = ScreenCleanup()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
    /**
     * Default zone captured at construction and restored in tearDown, since atLocalHour changes it
     * for the whole process.
     */
    private val zone = TimeZone.getDefault()
    private val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")
    /**
     * Binds to a free loopback port, and backlog 0 leaves the queue length to the system; each
     * request for /push.png gets a 200 with the exact byte count and the PNG body.
     */
    private val images = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/push.png") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { out -> out.write(png) } }
        start()
    }

    /** Puts the clock in a zone where it is now [hour] o'clock. */
    private fun atLocalHour(hour: Int) {
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        // Worked example: at 20:00 UTC, hour 12 gives floorMod(12 - 20 + 12, 24) - 12 = -8, so the
        // zone becomes GMT-8, where it is 12:00. The offset always falls in -12..+11, and %+d
        // prints its sign, as in GMT+4 or GMT-8.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT%+d".format(Math.floorMod(hour - utcHour + 12, 24) - 12)))
    }

    private fun receive(vararg data: Pair<String, String>) {
        // The default fields come first, so any pair passed in with the same key replaces them;
        // language and offset match the device unless a test overrides them.
        val message = RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf(
            "title" to "Title", "description" to "Text", "language" to Locale.getDefault().language,
            "timeZoneOffset" to getTimeZoneOffset(Locale.getDefault())) + data).build()
        val service = Robolectric.setupService(FirebaseRemoteMessagingService::class.java)
        // onMessageReceived runs on a separate thread, and join() waits for it to end before the
        // test reads the notifications.
        thread { service.onMessageReceived(message) }.join()
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        images.stop(0)
    }

    @Test
    fun twoPushesShowTheirNotificationsAndATapLandsWhereTheySay() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // Noon local time, an hour at which the pushes are shown; the filter test shows that 23:00
        // is not.
        atLocalHour(12)
        receive("id" to "1", "landingType" to "DETAIL", "landingLink" to "v1", "title" to "Watch",
            "image" to "http://127.0.0.1:${images.address.port}/push.png")
        // This push spells its landing key LandingType, so the playlist landing below only happens
        // if that key is read like landingType.
        receive("ID" to "2", "LandingType" to "PLAYLIST", "landingLink" to "PL1", "title" to "Playlist")

        // Notifications are keyed by title; getValue throws if either push was not shown.
        val shown = notifications.allNotifications.associateBy { it.extras.getString(Notification.EXTRA_TITLE) }
        val detail = shown.getValue("Watch")
        val playlist = shown.getValue("Playlist")
        assertEquals("Default", detail.channelId)
        // A large icon shows the image was fetched from the local server.
        assertNotNull(detail.getLargeIcon())
        // The intent saved in the tap's PendingIntent starts MainActivity, which after start-up
        // opens the player with landingLink as the video id.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(detail.contentIntent).savedIntent).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val watch = shadowOf(context as android.app.Application).nextStartedActivity
        assertEquals("v1", watch.getParcelableExtra<YouTubePlayRequest>("request")!!.videoId)

        // The second tap reaches the running activity as a new intent and must land on the
        // playlist screen with landingLink as playlistId.
        main.newIntent(shadowOf(playlist.contentIntent).savedIntent)
        shadowOf(Looper.getMainLooper()).idle()
        val nav = Navigation.findNavController(main.get(), R.id.fragment_navigation)
        assertEquals(R.id.playlistFragment, nav.currentDestination!!.id)
        assertEquals("PL1", nav.currentBackStackEntry!!.arguments!!.getString("playlistId"))
    }

    @Test
    fun eachFilterDropsItsPush() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        atLocalHour(12)
        // Of these six pushes only the first is shown: the repeat of id 1, the HIDDEN landing, a
        // language other than the device's, an offset of +1400 and one received at 23:00 are each
        // dropped.
        receive("id" to "1", "landingType" to "NOTHING")
        receive("id" to "1", "landingType" to "NOTHING")
        receive("id" to "2", "landingType" to "HIDDEN")
        receive("id" to "3", "landingType" to "NOTHING", "language" to "xx")
        receive("id" to "4", "landingType" to "NOTHING", "timeZoneOffset" to "+1400")
        atLocalHour(23)
        receive("id" to "5", "landingType" to "NOTHING")
        // Every context's notifications land in one list, where a player or timer an earlier test left running may post.
        assertEquals(1, notifications.allNotifications.count { it.channelId == "Default" })
    }

    @Test
    fun thePageTheBrowserAndTheEventLandingsOpenTheirScreens() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // Feeds MainActivity a notification intent with the given landing type and link and
        // returns the activity it starts.
        fun tap(type: String, link: String): Intent {
            main.newIntent(Intent().putExtra("isFromNotification", true)
                .putExtra("data", NotificationData(7, false, "T", "D", "", -1, type, link)))
            return shadowOf(main.get()).nextStartedActivity
        }
        assertEquals("https://web.example/", tap("WEBVIEW", "https://web.example/").getStringExtra("url"))
        assertEquals(Uri.parse("https://b.example/"), tap("BROWSER", "https://b.example/").data)
        // The event landing ignores the link it carries and opens LandingWebViewActivity on the
        // invitation event page, keyed by the device id.
        val event = tap("EVENT", "https://elsewhere.example/")
        assertEquals(LandingWebViewActivity::class.java.name, event.component!!.className)
        assertEquals("https://api.videoapp.example/invitation/event?deviceId=" + YouTubePlayerApplication.deviceId, event.getStringExtra("url"))
    }
}
