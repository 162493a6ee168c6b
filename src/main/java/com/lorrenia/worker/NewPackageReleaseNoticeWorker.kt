/*
 * Fetches the app-change notice for a fixed app id, version name and version code plus the device
 * language, and caches it in AppPreferences when the call succeeds. When the fetch fails, it can
 * clear the cache on request. It also drops a cached notice that no longer matches these four
 * values, then returns failure. Anything thrown elsewhere in doWork is caught and ends in success.
 */
package com.lorrenia.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import lorrenia.api.AppChangeServiceConfig
import com.lorrenia.response.AppChangeNotice
import com.lorrenia.response.AppChangeNoticeCache
import app.imageutil.AppPreferences
import java.lang.ref.WeakReference
import java.util.Locale

class NewPackageReleaseNoticeWorker(
    context: Context,
    workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {


    override suspend fun doWork(): ListenableWorker.Result {
        try {
            val appId = "com.lorrenia"
            val promptVersion = "2.10"
            val language = Locale.getDefault().language
            val promptVersionCode = 44
            // A thrown network or parsing error becomes a null response, which lands in the
            // failure branch below.
            val response = try {
                AppChangeServiceConfig.api.fetchAppChange(
                    appId,
                    promptVersionCode,
                    promptVersion,
                    language
                )
            } catch (ex: Throwable) {
                null
            }
            val body = response?.let { it.body() as AppChangeNotice? }

            // Three checks must all pass: the response's isSuccessful, a non-null body, and the
            // body's own isSuccessful flag.
            if (response?.isSuccessful == true && body != null && body.isSuccessful) {
                appPreferences().saveAppChangeNoticeCache(
                    AppChangeNoticeCache(
                        appId,
                        promptVersionCode,
                        promptVersion,
                        language,
                        body
                    )
                )
            } else {
                // Callers can pass shouldDeleteHistoryWhenFail in the input data to wipe the cache
                // on any failure; it defaults to false.
                val shouldDeleteHistoryWhenFail = inputData.getBoolean("shouldDeleteHistoryWhenFail", false)
                if (shouldDeleteHistoryWhenFail) {
                    appPreferences().saveAppChangeNoticeCache(null)
                }
                (appPreferences().getAppChangeNoticeCache())?.run {
                    // A cached notice survives a failed fetch only if it still matches the current
                    // app id, version name, version code and language.
                    if (this.isValid(
                            appId,
                            promptVersionCode,
                            promptVersion,
                            language
                        ).not()) {
                        appPreferences().saveAppChangeNoticeCache(null)
                    }
                }
                return ListenableWorker.Result.failure()
            }
        } catch (e: Throwable) {
        }
        // Reached after a notice is saved, and also when anything thrown outside the inner fetch
        // is caught above.
        return ListenableWorker.Result.success()
    }

    // Reuses the weakly held shared instance, creating a new one when it is gone
    private fun appPreferences(): AppPreferences {
        val context = applicationContext
        if (AppPreferences.instance == null) {
            AppPreferences.instance = WeakReference(AppPreferences(context))
        }
        // The null check above only handles a holder that was never set; this elvis covers a
        // holder whose object was collected, and the holder is rewritten either way.
        val preferences = AppPreferences.instance?.get() ?: AppPreferences(context)
        AppPreferences.instance = WeakReference(preferences)
        return preferences
    }
}
