package com.lorrenia

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.lorrenia.player.YouTubePlayRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ApiStandIn
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @get:Rule val screens = ScreenCleanup()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = ApiStandIn.start(0, null).also { System.setProperty("lorrenia.baseUrl", it.baseUrl()) }
    /**
     * Tests append a destination name and that destination's own parameters to this prefix.
     */
    private val link = "https://play.google.com/store/apps/details?id=com.lorrenia&destination="

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("lorrenia.baseUrl")
    }

    @Test
    fun aViewASendAndADynamicLinkEachLandWhereTheirDestinationSays() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link + "DETAIL&videoId=v1"))).setup()
        // Four seconds of main-looper time let delayed startup work run before the started
        // activity is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // The player is started with a YouTubePlayRequest extra named request, carrying the link's
        // videoId.
        assertEquals("v1", shadowOf(app).nextStartedActivity.getParcelableExtra<YouTubePlayRequest>("request")!!.videoId)

        // The SEND intent reaches the already running activity through newIntent, with the link as
        // plain text in EXTRA_TEXT.
        main.newIntent(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link + "PLAYLIST&playlistId=PL1"))
        shadowOf(Looper.getMainLooper()).idle()
        val nav = Navigation.findNavController(main.get(), R.id.fragment_navigation)
        // The navigation host's current entry carries the playlistId from the link as an argument.
        assertEquals("PL1", nav.currentBackStackEntry!!.arguments!!.getString("playlistId"))

        val dynamic = Intent(Intent.ACTION_MAIN)
        val data = DynamicLinkData("https://links.example/abc", link + "PREMIUM_INVITE&invitationCode=CODE1", 0, 0L, null, null)
        // The link data is parcelled into the intent extra under the key that the Firebase Dynamic
        // Links library reads, as a real dynamic-link launch would deliver it.
        SafeParcelableSerializer.serializeToIntentExtra(data, dynamic, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        main.newIntent(dynamic)
        for (step in 1..100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (server.received("invitation/regist").isNotEmpty()) break
            Thread.sleep(50)
        }
        assertEquals("CODE1", server.received("invitation/regist").single()["invitationCode"])
    }

    @Test
    fun aLowerCaseDestinationLandsUnderATurkishLocaleToo() {
        // Under a Turkish default locale, case mapping of i differs from English; this checks that
        // a lowercase detail still resolves. The finally restores the previous default so later
        // tests are unaffected.
        val locale = Locale.getDefault()
        Locale.setDefault(Locale("tr", "TR"))
        try {
            WorkManagerTestInitHelper.initializeTestWorkManager(app)
            Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link + "detail&videoId=v1"))).setup()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
            assertEquals("v1", shadowOf(app).nextStartedActivity.getParcelableExtra<YouTubePlayRequest>("request")!!.videoId)
        } finally {
            Locale.setDefault(locale)
        }
    }
}
