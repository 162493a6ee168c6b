package com.lorrenia

import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.binding2.SettingsBindingBase2
import app.imageutil.AppPreferences
import app.ui.PermissionsDialog
import com.lorrenia.fragment.MoreFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MoreScreenTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val preferences = AppPreferences.getInstance(context)

    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun startApp(): MainActivity {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle(4) }
    }

    private fun openMore(activity: MainActivity): MoreFragment {
        activity.findViewById<View>(R.id.button_more).performClick()
        idle()
        assertEquals(R.id.moreFragment, Navigation.findNavController(activity, R.id.fragment_navigation).currentDestination!!.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_navigation)!!
        return host.childFragmentManager.primaryNavigationFragment as MoreFragment
    }

    private fun MoreFragment.views() = binding as SettingsBindingBase2

    @Test
    fun switchesStoreTheirSettingsAndTheReminderSwitchSetsItsAlarm() {
        val views = openMore(startApp()).views()
        val before = preferences.isAutoNextPlay
        assertEquals(before, views.whatsnewSwitch.isChecked)
        views.whatsnewSwitch.performClick()
        idle()
        assertEquals(!before, preferences.isAutoNextPlay)

        views.whatsnewView5.isChecked = true
        idle()
        assertTrue(preferences.isUnusedPushEnabled)
        assertNotNull(shadowOf(context.getSystemService(android.app.AlarmManager::class.java)).nextScheduledAlarm)
    }

    @Test
    fun theFloatingPlayerSwitchAsksForTheOverlayPermission() {
        val views = openMore(startApp()).views()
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
}
