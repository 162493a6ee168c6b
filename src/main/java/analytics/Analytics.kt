package analytics

import android.content.Context
import android.provider.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.LogSender
import logging.PendingLogStore
import app.imageutil.AppPreferences
import settings.toYn
import time.getTimeZoneOffset
import java.util.Locale
import java.util.UUID

/**
 * Sends each event to the app's server log at once; a failed send is kept in PendingLogStore for
 * PeriodicLogRetryWorker. Until initialize has run there is no context, so a failed send is lost.
 */
object Analytics {
    private var context: Context? = null
    private var commonParams: Map<String, String> = emptyMap()

    /**
     * Also called again when the time zone changes, to refresh the offset sent with each event.
     */
    @JvmStatic
    fun initialize(context: Context) {
        this.context = context.applicationContext
        commonParams = mapOf(
            "deviceId" to (Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "UNKNOWN"),
            "pushToken" to AppPreferences.getInstance(context).pushToken,
            "timeZoneOffset" to getTimeZoneOffset(Locale.getDefault())
        )
    }

    @JvmStatic
    fun createEvent(event: AnalyticsEvent, vararg params: Pair<String, String>): Map<String, String> =
        mapOf("eventName" to event.name, *params)

    @JvmStatic
    fun logEvent(event: Map<String, String>) {
        val log: Map<String, Any> = commonParams + event + ("id" to UUID.randomUUID().toString())
        val context = context
        CoroutineScope(Dispatchers.IO).launch {
            if (!LogSender.send(log) && context != null) {
                PendingLogStore.addLog(context, log)
            }
        }
    }

    fun logShareStart(videoId: String, channelUrl: String, screen: ScreenType, isLoggedIn: Boolean) {
        logEvent(
            createEvent(
                AnalyticsEvent.SHARE_SHEET_OPEN,
                "videoId" to videoId,
                "channelUrl" to channelUrl,
                "screenType" to screen.name,
                "loginYn" to isLoggedIn.toYn()
            )
        )
    }

    /**
     * withTime tells whether the shared link carries the playback time; packageName is the app
     * chosen in the share sheet.
     */
    fun logShareComplete(
        videoId: String,
        channelUrl: String,
        screen: ScreenType,
        isLoggedIn: Boolean,
        withTime: Boolean,
        packageName: String
    ) {
        logEvent(
            createEvent(
                AnalyticsEvent.SHARE_SHEET_CLICK,
                "videoId" to videoId,
                "channelUrl" to channelUrl,
                "screenType" to screen.name,
                "loginYn" to isLoggedIn.toYn(),
                "timeYn" to withTime.toYn(),
                "packageName" to packageName
            )
        )
    }
}
