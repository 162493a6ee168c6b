package com.lorrenia

import android.app.Application
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.lorrenia.landing.LandingWebView
import com.lorrenia.landing.LandingWebViewActivity
import invite.AppBridge
import org.junit.After
import org.junit.Assert.assertEquals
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
class LandingPageTest {
    @get:Rule val screens = ScreenCleanup()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = ApiStandIn.start(0, null).also { System.setProperty("lorrenia.baseUrl", it.baseUrl()) }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("lorrenia.baseUrl")
    }

    @Test
    fun theEventPageOpensPopupsAndItsBridgeSharesTheInvite() {
        // The start is requested from a plain activity; the intent it records is then used to
        // build the landing activity.
        LandingWebViewActivity.start(Robolectric.buildActivity(android.app.Activity::class.java).get(), "https://event.example/?deviceId=d1", true)
        val activity = Robolectric.buildActivity(LandingWebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val page = activity.findViewById<LandingWebView>(R.id.landingWebView)
        assertEquals("https://event.example/?deviceId=d1", shadowOf(page).lastLoadedUrl)

        // A WebViewTransport wrapped in a Message, the form that WebChromeClient.onCreateWindow
        // expects, receives the popup WebView.
        val transport = Message.obtain().apply { obj = page.WebViewTransport() }
        page.chromeClient!!.onCreateWindow(page, false, true, transport)
        val popups = activity.findViewById<View>(R.id.popupContainer)
        assertEquals(View.VISIBLE, popups.visibility)
        // With a popup open, back loads window.close() into the popup.
        activity.onBackPressed()
        val popup = (transport.obj as WebView.WebViewTransport).webView
        assertEquals("javascript:window.close()", shadowOf(popup).lastLoadedUrl)
        // Closing the popup window hides the container again.
        page.chromeClient!!.onCloseWindow(popup)
        assertEquals(View.GONE, popups.visibility)

        (shadowOf(page).getJavascriptInterface("LorreNia") as AppBridge).onShareClick("COPY_LINK")
        for (step in 1..100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (server.received("log").any { it["eventName"] == "EVENT_SHARE_CLICK" }) break
            Thread.sleep(50)
        }
        // The share type given to the bridge is passed on as shareType in the log.
        assertTrue(server.received("log").any { it["eventName"] == "EVENT_SHARE_CLICK" && it["shareType"] == "COPY_LINK" })
    }
}
