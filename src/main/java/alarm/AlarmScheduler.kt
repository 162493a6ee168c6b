/*
 * Keeps one daily 11:00 wake-up broadcast in the device's default time zone. schedule first calls
 * cancelAll, then computes the next 11:00 and registers an exact alarm. Both methods build the
 * same broadcast PendingIntent, and every failure is swallowed silently.
 */
package alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.lorrenia.receiver.UnusedAlarmReceiver
import java.util.Calendar

/**
 * Sets the next 11:00 alarm for UnusedAlarmReceiver, which sets the one after when it fires.
 */
class AlarmScheduler(context: Context) {
    /**
     * The application context is kept so the scheduler never holds a shorter-lived one.
     */
    private val appContext = context.applicationContext
    private val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * Same intent and request code in both callers, so cancelAll finds what schedule registered.
     */
    private fun createPendingIntent(flags: Int): PendingIntent? {
        val intent = Intent(appContext, UnusedAlarmReceiver::class.java)
        return PendingIntent.getBroadcast(appContext, 1100, intent, flags)
    }

    fun schedule() {
        cancelAll()
        try {
            val date = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 11)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                // Example: at 10:30 the alarm is today 11:00; at 11:00 exactly or 14:00 it moves
                // to tomorrow.
                if (timeInMillis <= System.currentTimeMillis()) {
                    add(Calendar.DAY_OF_MONTH, 1)
                }
            }
            val pi = createPendingIntent(PendingIntent.FLAG_UPDATE_CURRENT)!!
            // From API 23 the alarm may also fire during Doze idle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, date.timeInMillis, pi)
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, date.timeInMillis, pi)
            }
        } catch (e: Throwable) {
        }
    }

    fun cancelAll() {
        try {
            // FLAG_NO_CREATE only returns an existing PendingIntent, so without an alarm this
            // yields null and nothing is cancelled.
            createPendingIntent(PendingIntent.FLAG_NO_CREATE)?.also {
                it.cancel()
                alarmManager.cancel(it)
            }
        } catch (e: Throwable) {
        }
    }
}
