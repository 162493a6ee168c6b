/*
 * Posts a system notification from data passed in through WorkManager input. The init block packs
 * the input fields into a NotificationData, with missing strings as empty, the id as -1 and the
 * image resource id as -1. doWork records a receipt event and builds a PendingIntent that opens
 * MainActivity with the data attached. It can also load a large icon through Glide on the worker
 * thread, then makes sure the "Default" channel exists before posting.
 */
package com.lorrenia.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.lorrenia.MainActivity
import com.lorrenia.R
import com.lorrenia.response.LandingType
import analytics.Analytics
import analytics.AnalyticsEvent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import notification.NotificationData
import kotlin.random.Random

class NotificationWorker(val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    var notificationData: NotificationData

    init {
        notificationData = NotificationData(
            inputData.getLong("id", -1L),
            inputData.getBoolean("isLocal", false),
            inputData.getString("title")?: "",
            inputData.getString("message")?: "",
            inputData.getString("image")?: "",
            inputData.getInt("imageResourceId", -1),
            inputData.getString("landingType")?: "",
            inputData.getString("landingLink")?: "",
            eventName = inputData.getString("eventName")?: "")
    }

    override fun doWork(): ListenableWorker.Result {
        val id = notificationData.id
        val title = notificationData.title
        val message = notificationData.description
        val isLocal = notificationData.isLocal
        val landingTypeEnum = notificationData.landingType
        // Only one receipt path runs: the EVENT landing type takes precedence, then local pushes,
        // then remote pushes with an id; a remote push with id -1 records nothing.
        if (landingTypeEnum == LandingType.EVENT) {
            // When pushEventType() returns null, no event is sent.
            notificationData.pushEventType()?.sendReceiveEvent()
        } else if (isLocal ) {
            Analytics.logEvent(
                Analytics.createEvent(AnalyticsEvent.LOCAL_PUSH_RECEIVE)
            )
        } else if (id != -1L) {
            Analytics.logEvent(
                Analytics.createEvent(
                    AnalyticsEvent.PUSH_RECEIVE_EFFECTIVE,
                    "pushId" to id.toString()
                )
            )
            // The Adjust event is tracked only for remote pushes that carry an id.
            Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))
        }
        val resultIntent = Intent(context, MainActivity::class.java)
        resultIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)

        resultIntent.putExtra("isFromNotification", true)
        // The whole NotificationData rides along under "data", next to the isFromNotification
        // marker.
        resultIntent.putExtra("data", notificationData)

        // A fresh request code per run keeps PendingIntents apart, because FLAG_UPDATE_CURRENT
        // would otherwise replace the extras of an earlier notification's intent with the same
        // code.
        val requestCode = Random(System.currentTimeMillis()).nextInt()
        val resultPendingIntent = PendingIntent.getActivity(
            context, requestCode,
            resultIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        val largeIcon = notificationData.iconResId
        val imgUrl = notificationData.imageUrl
        val builder = NotificationCompat.Builder(context, "Default").apply {
            setSmallIcon(R.drawable.ico_notification_topping_96)
            setAutoCancel(true)
            // Sound and vibration defaults apply before Android O; from O on, the channel's
            // settings govern.
            setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
            setContentTitle(title)
            setContentText(message)
            setContentIntent(resultPendingIntent)
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.setBigContentTitle(title)
            bigTextStyle.bigText(message)
            setStyle(bigTextStyle)
        }

        // -1 and an empty string are the defaults set in init, so either value means none was
        // supplied.
        if (largeIcon != -1 || imgUrl.isNotEmpty()) {
            builder.setLargeIcon(
                try {
                    // Blocks until the bitmap is loaded, which the Worker's background thread
                    // allows; a set resource id wins over the URL, and any failure leaves the
                    // large icon null while the notification is still posted.
                    Glide.with(context.applicationContext)
                       .asBitmap()
                       .skipMemoryCache(true)
                       .diskCacheStrategy(DiskCacheStrategy.ALL)
                       .load(
                           when {
                               largeIcon != -1 -> largeIcon
                               else -> imgUrl
                           }
                       )
                       .submit()
                       .get()
                } catch (e: Throwable) {
                    null
                })
        }
        val notificationManager = NotificationManagerCompat.from(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only when absent, so a channel that already exists keeps
            // whatever importance it has.
            if (notificationManager.getNotificationChannel("Default") == null) {
                val channel =
                    NotificationChannel(
                        "Default",
                        "Default", NotificationManager.IMPORTANCE_HIGH
                    )
                notificationManager.createNotificationChannel(channel)
            }
        }

        notificationManager.notify(
            if (isLocal) {
                // Local notifications reuse their own id, so a repeat with the same id replaces
                // the earlier one; toInt keeps the low 32 bits, e.g. 4294967297 becomes 1.
                id.toInt()
            } else {
                // Remote notifications use the random request code, so each one is shown
                // separately.
                requestCode
            },
            builder.build()
        )

        return ListenableWorker.Result.success()
    }
}
