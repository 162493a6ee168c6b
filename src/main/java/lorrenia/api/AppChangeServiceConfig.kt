/*
 * Configures the service that serves AppChangeApi on the shared host, with no default parameters
 * and a client whose timeouts are set to 30 seconds. The ServiceConfig base builds it through
 * buildService.
 */
package lorrenia.api

import androidx.collection.ArrayMap
import okhttp3.OkHttpClient
import network.ServiceConfig
import java.util.concurrent.TimeUnit

object AppChangeServiceConfig : ServiceConfig(2) {
    override fun baseUrl(): String = "https://api.service.example/"

    override fun defaultParams(): ArrayMap<String, String>? = null

    /**
     * Each read of api calls buildService() again.
     */
    val api: AppChangeApi
        get() = buildService()

    /**
     * Starts from the base builder and overrides only the three timeouts; 30,000 ms is 30 seconds
     * each.
     */
    override fun configureClient(): OkHttpClient.Builder {
        return super.configureClient().apply {
            connectTimeout(30_000, TimeUnit.MILLISECONDS)
            writeTimeout(30_000, TimeUnit.MILLISECONDS)
            readTimeout(30_000, TimeUnit.MILLISECONDS)
        }
    }

    override fun <C> serviceInterface(): Class<C> {
        @Suppress("UNCHECKED_CAST")
        return AppChangeApi::class.java as Class<C>
    }
}
