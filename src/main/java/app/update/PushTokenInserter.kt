/*
 * Sends the stored push token, device language, a Y/N push flag and the time-zone offset to the
 * device-info service, then records whether the token still needs sending. requestCheck sets the
 * force flag and the callback before it calls refresh. Calling refresh on its own uses whatever
 * those fields already hold. The callback receives true when no further update is pending.
 */
package app.update

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import time.getTimeZoneOffset
import app.imageutil.AppPreferences
import settings.isYes
import settings.toYn
import lorrenia.api.DeviceInfoServiceConfig
import java.util.Locale

class PushTokenInserter(private val context: Context) : TimedBase() {
    private var forceRefresh = false
    private var callback: ((Boolean) -> Unit)? = null

    fun refresh() {
        val preferences = AppPreferences.getInstance(context)
        val pushToken = preferences.pushToken
        val language = Locale.getDefault().language
        // With forceRefresh set, the flag is sent as enabled whatever the saved preference says.
        val ynForState = if (forceRefresh) true
        else preferences.isRecommendOrEventPushEnabled
        val state = ynForState.toYn()
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val currentLocale = Locale.getDefault()
                val timeZoneOffset = getTimeZoneOffset(currentLocale)
                DeviceInfoServiceConfig
                    .createService(this@PushTokenInserter.context)
                    .insertPushToken(pushToken, language, state, timeZoneOffset)
                    .body()
                    ?.let {
                        // A yes resultYn clears the pending-update mark; a no, an empty body or
                        // any exception keeps it set.
                        preferences.setPushTokenUpdate(!it.resultYn.isYes())
                    } ?: preferences.setPushTokenUpdate(true)
            } catch (e: Throwable) {
                preferences.setPushTokenUpdate(true)
            } finally {
                callback?.invoke(
                    !AppPreferences.getInstance(context).shouldPushTokenUpdate()
                )
            }
        }
    }

    fun requestCheck(forceRefresh: Boolean, onDone: (Boolean) -> Unit) {
        this.forceRefresh = forceRefresh
        callback = onDone
        refresh()
    }
}
