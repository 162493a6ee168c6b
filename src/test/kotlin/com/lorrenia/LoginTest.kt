/*
 * Drives sign-in end to end under Robolectric: the launcher opens MainActivity, a row on the More
 * screen starts LoginActivity for a result, and the login view's WebViewClient is then called
 * directly with each URL. A cookie placed in CookieManager before the subscriptions URL must end
 * up in the app's preferences, the login must finish with RESULT_OK, and signing out from More
 * must clear both the login flag and the stored cookie. A second test checks that a Kids page
 * brings up a PromptDialog whose two choices either reload the page or end the login.
 */
package com.lorrenia

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.binding2.SettingsBindingBase2
import app.imageutil.AppPreferences
import app.ui.PromptDialog
import com.lorrenia.fragment.MoreFragment
import com.lorrenia.list.YouTubeLoginView
import com.lorrenia.provider.PrefProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Sign-in can't be reached here, so the login page is fed the URLs it would reach. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule val screens = ScreenCleanup()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val preferences = AppPreferences.getInstance(context)
    private val signInPage = "https://accounts.google.com/signin/v2/identifier?service=youtube"

    /**
     * Advances the main looper's clock by the given seconds and runs every task that falls due in
     * that span; one second covers a click, while app start is given four.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Reads the cookie string kept under the .youtube.com.cookie preference key; a missing value
     * reads as empty.
     */
    private fun cookie() = PrefProvider.getString(context, ".youtube.com.cookie", "")

    /**
     * Calls onPageFinished on the view's own client, then idles so whatever the client posts in
     * response has run before the caller asserts.
     */
    private fun YouTubeLoginView.reach(url: String) {
        shadowOf(this).webViewClient.onPageFinished(this, url)
        idle()
    }

    @Test
    fun signInFromMoreEndsWhenThePageReachesTheSubscriptionsAndSignOutUndoesIt() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(4)
        val nav = Navigation.findNavController(main, R.id.fragment_navigation)
        main.findViewById<View>(R.id.button_more).performClick()
        idle()
        val more = main.supportFragmentManager.findFragmentById(R.id.fragment_navigation)!!.childFragmentManager.primaryNavigationFragment as MoreFragment
        (more.binding as SettingsBindingBase2).mboundView20.performClick()
        // Pops the activity that the More row started for a result; its intent is reused to build
        // LoginActivity and later to route the result back.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, started.intent.component!!.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, started.intent).setup().get()
        val page = login.findViewById<YouTubeLoginView>(R.id.login_view)
        // Reaching the sign-in page alone must not end the login.
        page.reach(signInPage)
        assertFalse(login.isFinishing)
        // The cookie is set before the subscriptions URL is reached, because the assertions below
        // expect it copied into preferences at that point.
        CookieManager.getInstance().setCookie("https://m.youtube.com", "SID=signed-in")
        page.reach("https://m.youtube.com/feed/subscriptions")
        assertTrue(preferences.isYoutubeLogin)
        assertTrue(cookie()!!.contains("SID=signed-in"))
        assertTrue(login.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)

        // The two activities were built separately, so the login's OK result is handed back to
        // MainActivity by hand.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null)
        idle()
        // Once the result arrives, MainActivity is back on its main fragment.
        assertEquals(R.id.mainFragment, nav.currentDestination!!.id)

        main.findViewById<View>(R.id.button_more).performClick()
        idle()
        main.findViewById<View>(R.id.more_logout).performClick()
        idle()
        assertFalse(preferences.isYoutubeLogin)
        // Sign-out empties the stored cookie as well as clearing the flag.
        assertEquals("", cookie())
    }

    @Test
    fun aKidsAccountGetsTheErrorDialogThatReloadsOrCancels() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val page = login.findViewById<YouTubeLoginView>(R.id.login_view)
        page.reach("https://kids.youtube.com/")
        // A Kids URL must not count as signed in; it opens a PromptDialog instead.
        val reload = ShadowDialog.getLatestDialog() as PromptDialog
        assertFalse(preferences.isYoutubeLogin)
        val first = shadowOf(page).lastLoadedUrl
        // Loading a blank page first means the next assertion can only pass if the ok button loads
        // the first URL again.
        page.loadUrl("about:blank")
        reload.findViewById<View>(R.id.ok).performClick()
        assertEquals(first, shadowOf(page).lastLoadedUrl)
        assertFalse(login.isFinishing)

        page.reach("https://kids.youtube.com/")
        val cancel = ShadowDialog.getLatestDialog() as PromptDialog
        // The cancel choice is not looked up by id; it is taken as the last child of the row that
        // holds ok.
        val box = cancel.findViewById<View>(R.id.ok).parent as ViewGroup
        box.getChildAt(box.childCount - 1).performClick()
        assertTrue(login.isFinishing)
    }
}
