/*
 * Clears the premium pop-up "impressed today" preference so the pop-up can show again, then has
 * PremiumPopUpAlarmScheduler schedule the next daily reset.
 */
package com.lorrenia.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.premium.PremiumPopUpAlarmScheduler
import com.lorrenia.provider.PrefProvider

class PremiumPopUpOpenHistoryResetReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val ctx = context ?: return
        PrefProvider.putBoolean(ctx, "isPremiumPopUpImpressedToday", false)
        PremiumPopUpAlarmScheduler(ctx).scheduleDailyReset()
    }
}
