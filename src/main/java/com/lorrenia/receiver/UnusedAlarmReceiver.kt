/*
 * Sends a local reminder when the app has not been used for at least 72 hours. It acts only if
 * unused-app pushes are enabled and only within the 11 o'clock hour. It queues a one-time
 * NotificationWorker job with fixed input, then re-arms the alarm through AlarmScheduler.
 */
package com.lorrenia.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.lorrenia.R
import com.lorrenia.response.LandingType
import com.lorrenia.worker.NotificationWorker
import alarm.AlarmScheduler
import app.imageutil.AppPreferences
import java.util.Calendar
import java.util.Date

class UnusedAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val ctx = context ?: return
        if (!AppPreferences.getInstance(ctx).isUnusedPushEnabled) {
            return
        }
        val cal = Calendar.getInstance()
        // At any hour other than 11 local time, and on the early returns above and below, it
        // returns without re-arming the alarm.
        if (cal[Calendar.HOUR_OF_DAY] != 11) {
            return
        }
        val timestamp = AppPreferences.getInstance(ctx).getLastWatchScreenActivationTime()
        Date(timestamp).toString()
        // A stored -1 means no activation has been recorded, so no reminder is sent.
        if (timestamp == -1L) {
            return
        }
        // Remind only after 72 hours without use
        if (System.currentTimeMillis() - timestamp >= 1000L * 60L * 60L * 72L) {
            val title = ctx.getString(R.string.unused_notification_title)
            val message = ctx.getString(R.string.unused_notification_message)
            val link = LandingType.NOTHING.name
            
            // The fixed id 1100 and isLocal true go to NotificationWorker. The image, landing link
            // and event name are empty, and landingType NOTHING is passed by enum name.
            val data = workDataOf(
                "id" to 1100L,
                "isLocal" to true,
                "title" to title,
                "message" to message,
                "image" to "",
                "imageResourceId" to R.drawable.ic_launcher,
                "landingType" to link,
                "landingLink" to "",
                "eventName" to ""
            )
            
            val workRequest = OneTimeWorkRequestBuilder<NotificationWorker>()
                .setInputData(data)
                .build()
            
            // If 72 hours are up, for example 259,200,000 ms since activation, this work is
            // queued. Both this branch and the else branch then re-arm the alarm.
            WorkManager.getInstance(ctx).beginWith(workRequest).enqueue()
            AlarmScheduler(ctx).schedule()
        } else {
            AlarmScheduler(ctx).schedule()
        }
    }
}
