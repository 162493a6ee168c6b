/*
 * Checks the alarms and work the app schedules: the daily unused reminder set by AlarmScheduler,
 * and what the boot, time zone and locale broadcasts set up or send again. Alarms are read through
 * Robolectric's AlarmManager shadow and fired by sending their PendingIntent, while requests the
 * app makes are read back from a local server whose URL is published in the lorrenia.baseUrl
 * property. The default time zone is shifted to fix the local hour, then restored together with
 * the server and the property after each test.
 */
package com.lorrenia

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import alarm.AlarmScheduler
import androidx.work.WorkManager
import app.imageutil.AppPreferences
import com.lorrenia.receiver.PremiumPopUpOpenHistoryResetReceiver
import com.lorrenia.receiver.UnusedAlarmReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ApiStandIn
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ReminderAndReceiversTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
    private val zone = TimeZone.getDefault()
    /**
     * Port 0 picks a free port, and the property is set at construction, before any test code
     * runs.
     */
    private val server = ApiStandIn.start(0, null).also { System.setProperty("lorrenia.baseUrl", it.baseUrl()) }

    private fun atLocalHour(hour: Int) {
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        // Worked example: at 03:00 UTC, hour 10 gives floorMod(10 - 3 + 12, 24) - 12 = 7, so the
        // zone becomes GMT+7, where it is 10:00.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT%+d".format(Math.floorMod(hour - utcHour + 12, 24) - 12)))
    }

    /**
     * single() fails unless exactly one scheduled alarm targets the receiver class, so each call
     * also asserts that there is no duplicate.
     */
    private fun alarmFor(receiver: Class<*>) =
        alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.component!!.className == receiver.name }

    /**
     * 11:00:00.000 today in the current default zone, the time the reminder must fire.
     */
    private fun elevenToday() = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 11); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /**
     * Requests finish on their own threads, so each round advances the main looper 100 ms and then
     * sleeps 50 ms of real time; after 100 rounds it returns without failing, and the assertions
     * that follow report the miss.
     */
    private fun await(condition: () -> Boolean) {
        for (step in 1..100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(context)

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        server.close()
        System.clearProperty("lorrenia.baseUrl")
    }

    @Test
    fun theElevenOClockAlarmRemindsAfter72HoursUnusedAndSetsTheNext() {
        atLocalHour(10)
        AlarmScheduler(context).schedule()
        val alarm = alarmFor(UnusedAlarmReceiver::class.java)
        assertEquals(elevenToday(), alarm.triggerAtTime)
        // The watch screen was last used 73 hours ago, long enough for the reminder to show.
        AppPreferences.getInstance(context).setLastWatchScreenActivationTime(System.currentTimeMillis() - Duration.ofHours(73).toMillis())

        atLocalHour(11)
        // Firing the alarm's PendingIntent must post notification 1100 with the unused title and
        // set the next alarm for 11:00 tomorrow.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(1100)
        assertEquals(context.getString(R.string.unused_notification_title), shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(elevenToday() + Duration.ofDays(1).toMillis(), alarmFor(UnusedAlarmReceiver::class.java).triggerAtTime)
    }

    @Test
    fun afterABootTheAlarmsAndTheLogRetryAreSetAgain() {
        // A boot broadcast must set one alarm for each of the two receivers, as alarmFor checks,
        // and enqueue exactly one PeriodicLogRetryWorker unique work.
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        alarmFor(UnusedAlarmReceiver::class.java)
        alarmFor(PremiumPopUpOpenHistoryResetReceiver::class.java)
        assertEquals(1, WorkManager.getInstance(context).getWorkInfosForUniqueWork("PeriodicLogRetryWorker").get().size)
    }

    @Test
    fun aTimeZoneChangeMovesTheAlarmAndResendsThePushTokenWithTheNewOffset() {
        // The alarm is scheduled at 08:00 and then the zone moves an hour ahead; it must now sit
        // at 11:00 in the new zone, and the re-sent token must carry the new offset.
        atLocalHour(8)
        AlarmScheduler(context).schedule()
        atLocalHour(9)
        context.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED))
        await { server.received("pushToken/insert").isNotEmpty() }
        assertEquals(elevenToday(), alarmFor(UnusedAlarmReceiver::class.java).triggerAtTime)
        assertEquals(time.getTimeZoneOffset(java.util.Locale.getDefault()), server.received("pushToken/insert").single()["offset"])
    }

    @Test
    fun aLocaleChangeResendsThePushTokenAndRefetchesThePremiumStatus() {
        // A locale change must send the token again and query invitation/status with this device's
        // id.
        context.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        await { server.received("pushToken/insert").isNotEmpty() && server.received("invitation/status").isNotEmpty() }
        assertEquals(YouTubePlayerApplication.deviceId, server.received("invitation/status").single()["deviceId"])
        assertTrue(server.received("pushToken/insert").isNotEmpty())
    }
}
