/*
 * Shared harness for the premium tests. It starts a local API server, puts its base URL in the
 * lorrenia.baseUrl system property, launches MainActivity from the launch intent and walks the UI
 * to the More or premium screen. idle and await advance the main looper in 100 ms steps with short
 * real sleeps, since server replies arrive on other threads. call and codeOf read or change the
 * server's state directly, as other devices would. close has to run after each test.
 */
package com.lorrenia.premium

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.binding2.MoreSettingsBinding
import app.binding2.PremiumInvitationShareSheetBinding
import com.lorrenia.MainActivity
import com.lorrenia.R
import com.lorrenia.fragment.MoreFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.ApiStandIn
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration

/** The app against the API stand-in; other devices act on the stand-in directly. */
internal class PremiumFixture {
    val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The property is set while the fixture is being built, before start launches the app.
     */
    val server: ApiStandIn = ApiStandIn.start(0, null).also { System.setProperty("lorrenia.baseUrl", it.baseUrl()) }

    fun idle(millis: Long = 1000) {
        // Runs millis/100 rounds, so the default 1000 gives ten 100 ms steps and anything under
        // 100 gives none.
        repeat((millis / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    fun await(condition: () -> Boolean) {
        // Checks first, so a condition that already holds costs nothing. Otherwise it tries up to
        // 200 rounds, each of 100 ms looper time and 50 ms of sleep.
        repeat(200) {
            if (condition()) return
            idle(100)
            Thread.sleep(30)
        }
        // On timeout, check throws IllegalStateException.
        check(condition())
    }

    fun call(method: String, path: String, vararg params: Pair<String, String>): String {
        // Values are URL-encoded but keys are not. GET puts the query in the URL, and POST writes
        // the same string as the body.
        val query = params.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
        // The path is appended directly to baseUrl(), so any separator has to come from the base
        // URL.
        val url = URL(server.baseUrl() + path + if (method == "GET") "?$query" else "")
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (method == "POST") {
            connection.doOutput = true
            connection.outputStream.use { it.write(query.toByteArray()) }
        }
        // Reads the whole body as UTF-8. An error status makes inputStream throw.
        return connection.inputStream.use { it.readBytes().decodeToString() }
    }

    fun codeOf(device: String): String =
        Regex("\"invitationCode\":\"(\\w+)\"").find(call("GET", "invitation/status", "deviceId" to device))!!.groupValues[1]

    fun start(): MainActivity {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Four seconds of idling lets startup work finish before callers tap anything.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle(4000) }
    }

    fun current(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_navigation)!!.childFragmentManager.primaryNavigationFragment

    /** From the app's start: the More screen. */
    fun openMore(): Pair<MainActivity, MoreSettingsBinding> {
        val activity = start()
        activity.findViewById<View>(R.id.button_more).performClick()
        idle()
        return activity to (current(activity) as MoreFragment).binding as MoreSettingsBinding
    }

    /** From the app's start: More, then its premium banner. */
    fun openPremium(): Pair<MainActivity, PremiumInvitationFragment> {
        val (activity, more) = openMore()
        // Clicks mboundView31. The check below confirms that it navigated to
        // premiumInvitationFragment.
        more.mboundView31.performClick()
        idle()
        check(Navigation.findNavController(activity, R.id.fragment_navigation).currentDestination!!.id == R.id.premiumInvitationFragment)
        val fragment = current(activity) as PremiumInvitationFragment
        // Returns only once the invite code text is filled, so callers get a loaded screen.
        await { (fragment.binding as PremiumInvitationShareSheetBinding).inviteLinkText.text.isNotEmpty() }
        return activity to fragment
    }

    fun close() {
        server.close()
        System.clearProperty("lorrenia.baseUrl")
    }
}
