/*
 * Schedules a wake-up broadcast to the history reset receiver at the last millisecond of the
 * current local day. Any existing pending broadcast is cancelled first. Both steps share one
 * PendingIntent identity, built from the same request code and receiver. Errors in either step are
 * swallowed independently, so a failed cancel still attempts scheduling.
 */
package app.premium

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.lorrenia.receiver.PremiumPopUpOpenHistoryResetReceiver
import java.util.Calendar

class PremiumPopUpAlarmScheduler(context: Context) {
    private val appContext = context.applicationContext
    private val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * FLAG_NO_CREATE returns null when no matching PendingIntent exists, so cancelling is skipped.
     * FLAG_UPDATE_CURRENT creates one or replaces its extras.
     */
    private fun createPendingIntent(isRegister: Boolean): PendingIntent? {
        val intent = Intent(appContext, PremiumPopUpOpenHistoryResetReceiver::class.java)
        intent.putExtra("isRegister", isRegister)
        return PendingIntent.getBroadcast(
            appContext,
            1200,
            intent,
            if (isRegister) {
                PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_NO_CREATE
            }
        )
    }

    /**
     * 当日の23:59:59.999にアラームを設定する。
     */
    fun scheduleDailyReset() {
        try {
            createPendingIntent(false)?.also {
                // Both the PendingIntent and the alarm using it are cancelled before a new one is
                // registered.
                it.cancel()
                alarmManager.cancel(it)
            }
        } catch (e: Throwable) {
            // 失敗しても無視する。
        }

        try {

            // The calendar uses the device's default time zone, so the alarm fires at local end of
            // day.
            val date = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
                set(Calendar.SECOND, 59)
                set(Calendar.MILLISECOND, 999)
            }

            val time = date.timeInMillis
            // If null is returned here, the exception is caught below and no alarm is set.
            val pi = createPendingIntent(true)!!

            if (Build.VERSION.SDK_INT >= 23) {
                // Dozeモード中でも実行されるようにする。
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pi)
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pi)
            }
        } catch (e: Throwable) {
            // 失敗しても無視する。
        }
    }
}
