/*
 * Sets up process-wide services when the app starts and keeps shared handles to them in the
 * companion object. onCreate must run first: it fills instance and appPreferences, which the
 * companion's getters, showToast and the lazy data source factory read later. Until then deviceId
 * gives an empty string and showToast shows nothing.
 */
package com.lorrenia

import analytics.Analytics
import android.app.Application
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import app.imageutil.AppPreferences
import app.kakao.KakaoInit
import app.rtsp.cache.CachedDataSourceFactory
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.firebase.FirebaseApp
import com.lorrenia.provider.PrefProvider
import java.util.UUID

class YouTubePlayerApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        FirebaseApp.initializeApp(this)
        KakaoInit.initialize(this, getString(R.string.kakao_app_key))
        val preferences = AppPreferences.getInstance(this)
        appPreferences = preferences
        // Every premium and push call sends this id, so it is made once and kept for good.
        if (preferences.deviceId.isEmpty()) {
            PrefProvider.putString(this, "deviceId", UUID.randomUUID().toString())
        }
        Analytics.initialize(this)
        // The stored design is the night mode last chosen (0 = never chosen).
        preferences.getDesign().takeIf { it != 0 }?.let { AppCompatDelegate.setDefaultNightMode(it) }
    }

    companion object {
        /**
         * Stays null until onCreate runs; the private setter keeps other code from replacing it.
         */
        var instance: YouTubePlayerApplication? = null
            private set

        var appPreferences: AppPreferences? = null
            private set

        val deviceId: String
            get() = appPreferences?.deviceId ?: ""

        /**
         * Created on first access and reused afterwards; instance!! throws if this is first read
         * before onCreate has set the instance.
         */
        val cachedFactoryHolder: Lazy<DataSource.Factory> = lazy {
            val app = instance!!
            CachedDataSourceFactory(
                app,
                "Mozilla/5.0 (Windows NT 10.0; rv:78.0) Gecko/20100101 Firefox/78.0",
                DefaultBandwidthMeter.Builder(app).build()
            )
        }

        fun showToast(message: String) {
            instance?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
        }
    }
}
