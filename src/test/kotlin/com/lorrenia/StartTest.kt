/*
 * Launches MainActivity from the launcher intent and checks what the home screen shows once 4 s of
 * looper time have passed: the splash faded out, the navigation at mainFragment, and the tab
 * titles in order. It also posts a text message on EventBus and reads it back from the message
 * view in the decor view.
 */
package com.lorrenia

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.binding.EventBus
import app.events.UiMessage
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val screens = ScreenCleanup()
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    private fun start(): MainActivity {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Four seconds of looper time, as in the other launches here, lets the delayed startup
        // work run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        return activity
    }

    @Test
    fun launcherShowsTheHomeTabsAfterTheSplash() {
        val activity = start()

        // Alpha 0 shows the splash background has fully faded by the end of the 4 s.
        assertEquals(0f, activity.binding.splashBackground.alpha)
        val nav = Navigation.findNavController(activity, R.id.fragment_navigation)
        assertEquals(R.id.mainFragment, nav.currentDestination!!.id)
        // A linked set keeps titles in the order they are first met and drops repeats, so a title
        // found twice counts once.
        val titles = linkedSetOf<String>()
        fun collect(view: View) {
            // Only TextViews with the title id inside the tab layout are taken; other text in the
            // tabs is ignored.
            if (view is TextView && view.id == R.id.title) titles += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(activity.findViewById(R.id.view_pager_tab))
        val expected = listOf(R.string.tab_menu_home, R.string.tab_menu_trend, R.string.tab_menu_subscription)
        // The order must be home, trend, subscription, compared as strings resolved from
        // resources.
        assertEquals(expected.map(context::getString), titles.toList())
    }

    @Test
    fun aTextMessageOnTheBusShowsInASnackbar() {
        val activity = start()

        EventBus.post(UiMessage.ByString("Saved to the library"))
        // Idling runs the posted delivery so the message view is in place before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val message = activity.window.decorView.findViewById<TextView>(R.id.message)
        // The safe calls turn a missing message view into an assertion mismatch instead of a
        // crash.
        assertEquals("Saved to the library", message?.text?.toString())
    }
}
