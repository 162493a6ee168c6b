/*
 * Configures the service for LogApi with no default parameters and a client with 20-second
 * connect, write and read timeouts.
 */
package lorrenia.api

import androidx.collection.ArrayMap
import okhttp3.OkHttpClient
import network.ServiceConfig
import java.util.concurrent.TimeUnit

object LogServiceConfig : ServiceConfig(2) {
    override fun baseUrl() = "https://api.service.example"
    override fun defaultParams(): ArrayMap<String, String>? = null

    override fun configureClient(): OkHttpClient.Builder {
        return super.configureClient().apply {
            // Given in seconds, where the other configs give 30,000 ms.
            connectTimeout(20, TimeUnit.SECONDS)
            writeTimeout(20, TimeUnit.SECONDS)
            readTimeout(20, TimeUnit.SECONDS)
        }
    }

    override fun <C> serviceInterface(): Class<C> {
        @Suppress("UNCHECKED_CAST")
        return LogApi::class.java as Class<C>
    }
}
