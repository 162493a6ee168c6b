/*
 * Verifies the premium offer shown when the screen is unlocked during playback. The app is made to
 * look two days old, one video is launched into WatchListActivity, and each ACTION_USER_PRESENT
 * broadcast may show a PremiumBenefitDialog. ShadowDialog's shown list keeps closed dialogs, so
 * the counts only grow. The nightly reset is triggered by firing its scheduled alarm by hand.
 */
package com.lorrenia.premium

import android.app.AlarmManager
import android.content.Intent
import android.view.View
import app.premium.PremiumBenefitDialog
import com.lorrenia.R
import com.lorrenia.ScreenCleanup
import com.lorrenia.WatchListActivity
import com.lorrenia.player.YouTubePlayRequest
import com.lorrenia.player.YouTubePlayerView
import com.lorrenia.provider.PrefProvider
import com.lorrenia.receiver.PremiumPopUpOpenHistoryResetReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PremiumPopUpTest {
    @get:Rule val screens = ScreenCleanup()
    private val fixture = PremiumFixture()

    @After
    fun tearDown() = fixture.close()

    private fun popUps() = ShadowDialog.getShownDialogs().filterIsInstance<PremiumBenefitDialog>()

    private fun unlock() {
        fixture.app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        fixture.idle()
    }

    @Test
    fun aPlayerUnlockedWithoutPremiumOffersItOnceADayUntilTheNightlyReset() {
        fixture.start()
        // Backdates the first-open time by two days before playback begins.
        PrefProvider.putLong(fixture.app, "appFirstOpenTime", System.currentTimeMillis() - Duration.ofDays(2).toMillis())
        YouTubePlayerView.launch(fixture.app, YouTubePlayRequest(videoId = "popup-v1", type = YouTubePlayRequest.PlaybackMode.SINGLE_VIDEO), false)
        // launch only records the start, so the watch activity is built from that recorded intent.
        Robolectric.buildActivity(WatchListActivity::class.java, shadowOf(fixture.app).nextStartedActivity).setup()
        fixture.idle()

        unlock()
        assertEquals(1, popUps().size)
        popUps().last().findViewById<View>(R.id.close).performClick()
        unlock()
        // Still one: after closing, a second unlock the same day shows no new offer.
        assertEquals(1, popUps().size)

        val alarms = shadowOf(fixture.app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        // Finds the one alarm whose PendingIntent targets the reset receiver. single fails when
        // there are none or several.
        val reset = alarms.single { shadowOf(it.operation!!).savedIntent.component?.className == PremiumPopUpOpenHistoryResetReceiver::class.java.name }
        // Sending the PendingIntent runs the reset now instead of at the alarm time.
        reset.operation!!.send()
        fixture.idle()
        unlock()
        assertEquals(2, popUps().size)
    }
}
