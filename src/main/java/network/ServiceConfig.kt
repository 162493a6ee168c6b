/*
 * Builds a Retrofit service for the interface a subclass names. configureClient supplies the
 * OkHttp builder, and an interceptor is added that rewrites each outgoing URL before the request
 * proceeds. Response bodies are converted with Gson.
 */
package network

import androidx.collection.ArrayMap
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The system property "lorrenia.baseUrl", when set, replaces every config's base URL, read again at
 * each request, since a built service may outlive it.
 */
abstract class ServiceConfig(version: Int) {
    abstract fun baseUrl(): String

    abstract fun defaultParams(): ArrayMap<String, String>?

    open fun configureClient(): OkHttpClient.Builder = OkHttpClient.Builder()

    abstract fun <C> serviceInterface(): Class<C>

    fun <C> buildService(): C {
        // The interceptor runs per request, so both the override property and defaultParams() are
        // read at call time, not when the service is built.
        val client = configureClient().addInterceptor { chain ->
            val request = chain.request()
            val url = request.url.newBuilder().apply {
                // Only scheme, host and port are replaced; the path and query built from the
                // request stay as they are.
                System.getProperty("lorrenia.baseUrl")?.toHttpUrl()?.let { scheme(it.scheme).host(it.host).port(it.port) }
                // addQueryParameter appends, so a key already in the query ends up with two
                // values.
                defaultParams()?.forEach { (key, value) -> addQueryParameter(key, value) }
            }.build()
            chain.proceed(request.newBuilder().url(url).build())
        }.build()
        // Retrofit rejects a base URL whose path lacks a trailing slash, so the override and
        // baseUrl() both need one.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("lorrenia.baseUrl") ?: baseUrl())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(serviceInterface<C>())
    }
}
