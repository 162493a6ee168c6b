package app.update

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import locale.toCountryCode
import settings.AppDatabase
import settings.ArrayUtils
import lorrenia.api.DeviceInfoServiceConfig
import java.util.Locale

class PushTokenInserter(private val context: Context) : TimedBase() {
    private var forceRefresh = false
    private var callback: ((Boolean) -> Unit)? = null

    fun refresh() {
        val preferences = AppDatabase.getPreferences(context)
        val pushToken = preferences.getPushToken()
        val language = Locale.getDefault().language
        // A forced refresh always sends the flag as on, whatever the stored setting.
        val ynForState = if (forceRefresh) true
        else preferences.isRecommendOrEventPushEnabled()
        val state = ArrayUtils.toPushFlag(ynForState)
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val currentLocale = Locale.getDefault()
                val deviceCountry = currentLocale.toCountryCode()
                DeviceInfoServiceConfig
                    .createService(this@PushTokenInserter.context)
                    .insertPushToken(pushToken, language, state, deviceCountry)
                    .body()
                    ?.let {
                        // The update stays pending unless the server answers yes. A null body or
                        // any exception also leaves it pending.
                        preferences.setPushTokenUpdate(!ArrayUtils.isYes(it.resultYn))
                    } ?: preferences.setPushTokenUpdate(true)
            } catch (e: Throwable) {
                preferences.setPushTokenUpdate(true)
            } finally {
                // Runs after success or failure. Rereads the stored flag and reports true once no
                // update is pending.
                callback?.invoke(
                    !AppDatabase.getPreferences(context).shouldPushTokenUpdate()
                )
            }
        }
    }

    fun requestCheck(forceRefresh: Boolean, onDone: (Boolean) -> Unit) {
        // Kept on the instance, so later refresh calls reuse it.
        this.forceRefresh = forceRefresh
        callback = onDone
        refresh()
    }
}
