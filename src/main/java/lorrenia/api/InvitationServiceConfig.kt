/*
 * Configures the service for InvitationApi on the shared host, with no default parameters and
 * connect, write and read timeouts of 30,000 ms, or 30 seconds, on top of the base client.
 */
package lorrenia.api

import androidx.collection.ArrayMap
import okhttp3.OkHttpClient
import network.ServiceConfig
import java.util.concurrent.TimeUnit

object InvitationServiceConfig : ServiceConfig(2) {
    override fun baseUrl(): String = "https://api.service.example/"

    override fun defaultParams(): ArrayMap<String, String>? = null

    override fun configureClient(): OkHttpClient.Builder {
        return super.configureClient().apply {
            connectTimeout(30_000, TimeUnit.MILLISECONDS)
            writeTimeout(30_000, TimeUnit.MILLISECONDS)
            readTimeout(30_000, TimeUnit.MILLISECONDS)
        }
    }

    override fun <C> serviceInterface(): Class<C> {
        @Suppress("UNCHECKED_CAST")
        return InvitationApi::class.java as Class<C>
    }
}
