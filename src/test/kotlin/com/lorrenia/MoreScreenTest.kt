/*
 * Exercises the More screen of MainActivity: each test starts the app from its launcher intent,
 * opens More with its bottom button and works on the screen's binding views. The checks cover
 * switches and the preferences they write, the overlay permission prompt, actions that must not
 * replay when More is shown again, the dark theme pick that recreates the activity, and the skip
 * interval dialog. The activity controller is kept in a field because a theme change replaces the
 * activity, and controller.get() then returns the new instance. Dialog checks go through shown(),
 * which keeps only dialogs that belong to the activity under test.
 */
package com.lorrenia

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.children
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.binding2.SettingsBindingBase2
import app.imageutil.AppPreferences
import app.ui.PermissionsDialog
import app.ui.ShareDialog
import app.ui.SkipSecondsDialog
import com.lorrenia.fragment.MoreFragment
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MoreScreenTest {
    @get:Rule val screens = ScreenCleanup()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val preferences = AppPreferences.getInstance(context)

    /**
     * Set by startApp; after a theme pick its get() returns the recreated activity, not the one
     * startApp returned.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * Runs main-looper work that falls due within the given seconds of emulated time.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun startApp(): MainActivity {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // Four seconds let start-up work on the main looper finish before the test touches the
        // screen.
        return controller.get().also { idle(4) }
    }

    /**
     * A theme pick stays in AppCompat's static default mode, which later tests would start in. Undoing it makes
     * anew every activity still running, so that happens here rather than in the next test.
     */
    @After
    fun resetTheme() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        idle(4)
    }

    /**
     * Id of the destination now shown in the activity's fragment_navigation host; throws if there
     * is none.
     */
    private fun destination(activity: MainActivity) =
        Navigation.findNavController(activity, R.id.fragment_navigation).currentDestination!!.id

    /** Only this activity's dialogs: the shown-dialog list also holds those of screens a theme change made anew. */
    private fun shown(type: Class<*>, activity: MainActivity) =
        ShadowDialog.getShownDialogs().any { type.isInstance(it) && it.isShowing && (it.context as ContextWrapper).baseContext === activity }

    private fun openMore(activity: MainActivity): MoreFragment {
        activity.findViewById<View>(R.id.button_more).performClick()
        idle()
        assertEquals(R.id.moreFragment, Navigation.findNavController(activity, R.id.fragment_navigation).currentDestination!!.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_navigation)!!
        // The fragment on screen is the nav host's primary navigation fragment, which must be a
        // MoreFragment; the assertion above makes sure the screen is More before this cast.
        return host.childFragmentManager.primaryNavigationFragment as MoreFragment
    }

    /**
     * Casts the fragment's binding to SettingsBindingBase2, whose fields are the screen's rows and
     * switches.
     */
    private fun MoreFragment.views() = binding as SettingsBindingBase2

    @Test
    fun switchesStoreTheirSettingsAndTheReminderSwitchSetsItsAlarm() {
        val views = openMore(startApp()).views()
        // The switch starts out showing the stored value, whatever earlier tests left behind, so
        // the test only checks that a click flips it.
        val before = preferences.isAutoNextPlay
        assertEquals(before, views.whatsnewSwitch.isChecked)
        views.whatsnewSwitch.performClick()
        idle()
        assertEquals(!before, preferences.isAutoNextPlay)

        // Setting isChecked directly, without a click, must still write the preference and
        // schedule the reminder alarm.
        views.whatsnewView5.isChecked = true
        idle()
        assertTrue(preferences.isUnusedPushEnabled)
        assertNotNull(shadowOf(context.getSystemService(android.app.AlarmManager::class.java)).nextScheduledAlarm)
    }

    @Test
    fun theFloatingPlayerSwitchAsksForTheOverlayPermission() {
        val views = openMore(startApp()).views()
        // With the permission denied, turning the switch on opens a PermissionsDialog; closing it
        // must leave both the preference and the switch off.
        ShadowSettings.setCanDrawOverlays(false)
        views.whatsnewView2.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as PermissionsDialog
        dialog.findViewById<View>(R.id.menu_close_button).performClick()
        idle()
        assertFalse(preferences.isPip)
        assertFalse(views.whatsnewView2.isChecked)

        ShadowSettings.setCanDrawOverlays(true)
        views.whatsnewView2.performClick()
        idle()
        assertTrue(preferences.isPip)
        assertTrue(views.whatsnewView2.isChecked)
    }

    @Test
    fun anActionRunsOncePerClickAndNotAgainOnReturnToMore() {
        val activity = startApp()
        val views = openMore(activity).views()
        views.containerQuestion.performClick()
        idle()
        // nextStartedActivity pops the recorded start, so the later assertNull sees only
        // activities started after this one.
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).nextStartedActivity.action)
        views.mboundView29.performClick()
        idle()
        // The skip row's dialog is dismissed with back so that nothing is left showing before More
        // is left.
        ShadowDialog.getLatestDialog().onBackPressed()
        idle()

        // Leaving for the library tab and coming back shows More again; neither earlier click may
        // fire again, so no activity is started and no SkipSecondsDialog shows.
        activity.findViewById<View>(R.id.more_library).performClick()
        idle()
        activity.onBackPressed()
        idle()
        assertEquals(R.id.moreFragment, destination(activity))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(shown(SkipSecondsDialog::class.java, activity))
    }

    @Test
    fun theDarkThemeAppliesOnceAndItsPickerStaysClosed() {
        // The host keeps earlier tests' activities where a device would have destroyed them; the theme is to make
        // anew only this one.
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        val first = startApp()
        openMore(first).views().containerDesign.performClick()
        idle()
        // Picking dark must raise openCount by exactly one, so the recreation it causes counts as
        // a single open.
        val opens = preferences.openCount
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.container_dark).performClick()
        idle(4)
        assertEquals(opens + 1, preferences.openCount)
        // The controller now holds the recreated activity, which must differ from the first.
        val activity = controller.get()
        assertNotSame(first, activity)
        // The dark pick stores 2 as the design, and the night bits masked out of the new
        // configuration's uiMode must read yes.
        assertEquals(2, preferences.getDesign())
        assertEquals(Configuration.UI_MODE_NIGHT_YES, activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)

        // Back on the recreated activity must not recreate it again, must leave it on More and
        // must show no ShareDialog of its own.
        activity.onBackPressed()
        idle(4)
        assertSame(activity, controller.get())
        assertEquals(R.id.moreFragment, destination(activity))
        assertFalse(shown(ShareDialog::class.java, activity))
    }

    @Test
    fun theSkipIntervalDialogListsItsChoicesAndKeepsThePick() {
        val views = openMore(startApp()).views()
        views.mboundView29.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.recycler_view)
        // Each row's first child holds its label, and the first row is the dialog's title.
        val texts = list.children.map { ((it as ViewGroup).getChildAt(0) as TextView).text.toString() }.toList()
        assertEquals(listOf("Skip interval", "5 seconds", "10 seconds", "15 seconds", "20 seconds", "30 seconds"), texts)
        // Index 4 counts the title row: 0 is the title, 1 five, 2 ten, 3 fifteen and 4 twenty
        // seconds.
        list.getChildAt(4).performClick()
        idle()
        // The pick closes the dialog, stores 20 and shows the new value on the More row.
        assertFalse(dialog.isShowing)
        assertEquals(20, preferences.skipSeconds)
        assertEquals("20 seconds", views.moreSkipSecondsValue.text.toString())
    }
}
