/*
 * Holds one process-wide OkHttp client with 30-second timeouts and a RequestInterceptor, plus
 * suspend GET and POST helpers that run on Dispatchers.IO. POST adds a fixed desktop Firefox
 * User-Agent and a Cookie header built from the in-memory cookie map, turns HTTP 429 into an
 * exception and reads the whole body into an HttpResponse.
 */
package app.rtsp2

import android.text.TextUtils
import app.util.toHeaders
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.util.concurrent.TimeUnit

object RtspHttpClient {

    /**
     * Keyed by cookie name; buildCookieHeader reads only the youtube_restricted_mode_key entry.
     */
    private val cookies = HashMap<String, String>()

    internal val client = OkHttpClient.Builder()
        .addInterceptor(RequestInterceptor())
        .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
        .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
        .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS)
        .build()

    /**
     * Returns an empty string when the URL does not contain youtube.com or no cookie is stored.
     */
    internal fun buildCookieHeader(url: String): String {
        val cookies = ArrayList<String>()
        if (url.contains("youtube.com")) {
            this.cookies["youtube_restricted_mode_key"]
                ?.let { cookies.add(it) }
        }
        val cookieSet = HashSet<String>()
        for (cookie in cookies) {
            // Splits on a semicolon plus optional spaces and removes duplicates through the
            // HashSet, so "a=1; b=2; a=1" yields two pairs joined in hash order, not input order.
            cookieSet.addAll(hashSetOf(*cookie.split("; *".toRegex()).toTypedArray()))
        }
        return TextUtils.join("; ", cookieSet).trim()
    }

    /**
     * Delegates to httpGet and invokes its result on the IO dispatcher.
     */
    public suspend operator fun get(url: String, headers: HashMap<String, List<String>>? = null) : HttpResponse = withContext(Dispatchers.IO) { httpGet(url, headers)() }

    public suspend fun post(url: String, headers: HashMap<String, List<String>>, body: RequestBody): HttpResponse = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(url)
            .headers(headers.toHeaders())
            .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; rv:78.0) Gecko/20100101 Firefox/78.0")
            .method("POST", body)
            .header("Cookie", buildCookieHeader(url))
            .build()

        val newCall = client.newCall(request).execute()
        if(newCall.code == 429) {
            // Closing releases the connection before the exception leaves the call.
            newCall.close()
            throw Exception("reCaptcha Challenge requested : $url")
        }

        HttpResponse(
            responseCode = newCall.code,
            responseMessage = newCall.message,
            responseHeaders = newCall.headers.toMultimap(),
            responseBody = newCall.body?.string().orEmpty(),
            latestUrl = newCall.request.url.toString()
        )
    }

    public data class HttpResponse(val responseCode: Int, val responseMessage: String, val responseHeaders: Map<String, List<String>>, val responseBody: String, val latestUrl: String?) {
        /**
         * The string holds the full body and all headers.
         */
        override fun toString(): String =
            "Response(responseCode=$responseCode, responseMessage=$responseMessage, responseHeaders=$responseHeaders, responseBody=$responseBody, latestUrl=$latestUrl)"
    }
}
