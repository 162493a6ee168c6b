/*
 * Builds the MainApi service with device details as default parameters. createService fills the
 * shared deviceInfo map with app version, platform, model, OS release and Android ID, then builds
 * the service. defaultParams hands that same map to the base config.
 */
package lorrenia.api

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.collection.ArrayMap
import network.ServiceConfig

object DeviceInfoServiceConfig : ServiceConfig(2) {
    override fun baseUrl(): String = "https://api.service.example/"

    // Device details sent as the default parameters of every request.
    var deviceInfo: ArrayMap<String, String> = ArrayMap()

    /**
     * Until this runs, deviceInfo is empty, so defaultParams returns an empty map; each call
     * rewrites the same five keys.
     */
    fun createService(context: Context): MainApi {
        deviceInfo.put("appVersion", "2.10")
        deviceInfo.put("platform", "android")
        deviceInfo.put("deviceModel", Build.MODEL)
        deviceInfo.put("osVersion", Build.VERSION.RELEASE)
        // If ANDROID_ID can't be read or is null, deviceId becomes UNKNOWN; the outer runCatching
        // also drops any failure of the put.
        kotlin.runCatching {
            val deviceId = kotlin.runCatching { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) }
                .getOrElse { null }
            deviceInfo.put("deviceId", deviceId ?: "UNKNOWN")
        }
        return buildService()
    }

    /**
     * Returns the field itself, so later changes to deviceInfo show up here.
     */
    override fun defaultParams(): ArrayMap<String, String> = deviceInfo

    override fun <C> serviceInterface(): Class<C> {
        @Suppress("UNCHECKED_CAST")
        return MainApi::class.java as Class<C>
    }
}
