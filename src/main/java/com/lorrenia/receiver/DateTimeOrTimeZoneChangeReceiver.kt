/*
 * Re-arms the app alarm and the daily premium pop-up reset for every action delivered, whether
 * date, time or zone. On a time zone change it also reinitializes Analytics and requests a push
 * token check with an empty callback.
 */
package com.lorrenia.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import analytics.Analytics
import app.premium.PremiumPopUpAlarmScheduler
import app.update.PushTokenInserter
import alarm.AlarmScheduler

class DateTimeOrTimeZoneChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val ctx = context ?: return
        AlarmScheduler(ctx).schedule()
        PremiumPopUpAlarmScheduler(ctx).scheduleDailyReset()
        if (intent?.action == Intent.ACTION_TIMEZONE_CHANGED) {
            Analytics.initialize(ctx)
            PushTokenInserter(ctx).requestCheck(false) { }
        }
    }
}
