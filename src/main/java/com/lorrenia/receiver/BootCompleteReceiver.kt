/*
 * On ACTION_BOOT_COMPLETED, re-arms the app alarm, schedules the daily premium pop-up reset, then
 * enqueues the periodic log retry worker. Any other action does nothing.
 */
package com.lorrenia.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lorrenia.worker.PeriodicLogRetryWorker
import alarm.AlarmScheduler
import app.premium.PremiumPopUpAlarmScheduler

class BootCompleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val ctx = context ?: return
        if (Intent.ACTION_BOOT_COMPLETED == intent?.action) {
            AlarmScheduler(ctx).schedule()
            PremiumPopUpAlarmScheduler(ctx).scheduleDailyReset()
            try {
                // Last step and guarded, so a failure here cannot skip the scheduling above.
                PeriodicLogRetryWorker.enqueue(ctx, isTest = false)
            } catch (_: Throwable) {
            }
        }
    }
}
