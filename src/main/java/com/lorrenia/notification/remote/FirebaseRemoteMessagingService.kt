/*
 * Receives Firebase data messages and runs each one through a chain of filters before queuing it
 * for NotificationWorker. The filters are, in order: the user's push setting, an empty payload, a
 * duplicate or missing id, a hidden landing type, a language or time-zone mismatch, and night
 * hours. Event-type pushes skip the id, hidden, language and time-zone checks but not the night
 * check. The shared preferences lastReceivedPushId, isNightPushDisabled and
 * isRemotePushSettingValueSynced carry state across calls. On a token refresh, the token goes to
 * Adjust and the app preferences, and then a sync through PushTokenInserter.
 */
package com.lorrenia.notification.remote

import analytics.Analytics
import analytics.AnalyticsEvent
import app.update.PushTokenInserter
import com.adjust.sdk.Adjust
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.lorrenia.R
import com.lorrenia.provider.PrefProvider
import com.lorrenia.response.LandingType
import com.lorrenia.worker.NotificationWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import notification.NotificationData
import app.imageutil.AppPreferences
import time.getTimeZoneOffset
import app.util.getValueIgnoreCase
import java.util.Calendar
import java.util.Locale

class FirebaseRemoteMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val preferences = AppPreferences.getInstance(applicationContext)
        if (!preferences.isRecommendOrEventPushEnabled) return
        val data = remoteMessage.data
        data.toString()
        if (data.isEmpty()) return
        // Payload keys are matched without regard to case, so landingType and LANDINGTYPE both
        // resolve.
        val landingTypeName = data.getValueIgnoreCase("landingType", true)
        // A missing or non-numeric id becomes -1, which the duplicate check below then rejects.
        // Only event pushes get the launcher icon; every other type gets -1.
        val notificationData = NotificationData(
            id = data.getValueIgnoreCase("id", true)?.toLongOrNull() ?: -1,
            isLocal = false,
            title = data.getValueIgnoreCase("title", true),
            description = data.getValueIgnoreCase("description", true),
            imageUrl = data.getValueIgnoreCase("image", true),
            iconResId = if (landingTypeName == LandingType.EVENT.serializedName) R.drawable.ic_launcher else -1,
            landingTypeName = landingTypeName,
            landingLink = data.getValueIgnoreCase("landingLink", true),
            language = data.getValueIgnoreCase("language", true),
            timeZoneOffset = data.getValueIgnoreCase("timeZoneOffset", true),
            eventName = data.getValueIgnoreCase("eventName", true)
        )
        // Event pushes always show; others only once per id and when language and time zone match
        val shouldNotify = notificationData.landingType == LandingType.EVENT || run {
            // Only the last id is stored, so just back-to-back repeats are dropped: ids 5 then 5
            // shows once, but 5, 6, 5 shows all three.
            if (notificationData.id == -1L || notificationData.id == PrefProvider.getLong(
                    AppPreferences.getInstance(applicationContext).context, "lastReceivedPushId", -1L
                )
            ) return@run false
            // The id is saved before the hidden, language and time-zone checks, so a push rejected
            // by those checks still counts as received.
            PrefProvider.putLong(
                AppPreferences.getInstance(applicationContext).context, "lastReceivedPushId", notificationData.id
            )
            if ("HIDDEN".equals(notificationData.landingTypeName, true)) return@run false
            val timeZoneOffset = getTimeZoneOffset(Locale.getDefault())
            // Both the language and the offset must match the device. A payload without a language
            // never matches, because the device language is a non-null string.
            Locale.getDefault().language == notificationData.language
                && timeZoneOffset == notificationData.timeZoneOffset
        }
        if (!shouldNotify) return
        notificationData.toString()
        // The default is true, so night suppression applies unless the preference has been set to
        // false.
        if (PrefProvider.getBoolean(
                AppPreferences.getInstance(applicationContext).context, "isNightPushDisabled", true
            )
        ) {
            val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            // Hours 0 to 7 and 21 to 23 are blocked. For example, 20:59 (hour 20) passes, while
            // 21:00 and 07:59 are dropped.
            if (hour < 8 || hour >= 21) {
                Analytics.logEvent(
                    Analytics.createEvent(
                        AnalyticsEvent.PUSH_RECEIVE_INEFFECTIVE,
                        "pushId" to notificationData.id.toString()
                    )
                )
                return
            }
        }
        // Displaying the notification is left to the worker, which receives the payload as
        // WorkManager input data.
        val workRequest = OneTimeWorkRequestBuilder<NotificationWorker>()
            .setInputData(notificationData.toWorkManagerData())
            .build()
        WorkManager.getInstance(applicationContext)
            .beginWith(workRequest)
            .enqueue()
    }

    override fun onNewToken(token: String) {
        try {
            // A failure here is swallowed, so the token is still stored and synced below.
            Adjust.setPushToken(token, applicationContext)
        } catch (t: Throwable) {
        }
        AppPreferences.getInstance(applicationContext).pushToken = token
        AppPreferences.getInstance(applicationContext).setPushTokenUpdate(true)
        PushTokenInserter(applicationContext).run {
            // The refresh is forced until the callback has once set the synced flag. After that,
            // later tokens are sent without forcing.
            requestCheck(
                forceRefresh = !PrefProvider.getBoolean(
                    AppPreferences.getInstance(applicationContext).context,
                    "isRemotePushSettingValueSynced",
                    false
                )
            ) {
                PrefProvider.putBoolean(
                    AppPreferences.getInstance(applicationContext).context,
                    "isRemotePushSettingValueSynced",
                    true
                )
            }
        }
    }
}
