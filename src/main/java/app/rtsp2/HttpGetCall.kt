/*
 * Performs one blocking GET through the shared RtspHttpClient.client and returns an
 * RtspHttpClient.HttpResponse. That response holds the status, message, headers as a multimap,
 * body text and the final URL. Caller headers are set first, then a browser User-Agent and a
 * Cookie built from the URL are appended.
 */
package app.rtsp2

import app.util.toHeaders

class HttpGetCall(
    private val url: String,
    private val headers: HashMap<String, List<String>>?
) {

    suspend fun execute(): RtspHttpClient.HttpResponse {
        val requestBuilder = okhttp3.Request.Builder()
        requestBuilder.url(url)
        headers?.let {
            // headers() replaces every header on the builder, so it must run before the addHeader
            // calls below or it would discard them.
            requestBuilder.headers(headers.toHeaders())
        }
        requestBuilder.addHeader(
            "User-Agent",
            "Mozilla/5.0 (Windows NT 10.0; rv:78.0) Gecko/20100101 Firefox/78.0")

        requestBuilder.method("GET", null)
        requestBuilder.addHeader("Cookie", RtspHttpClient.buildCookieHeader(url))

        val call = RtspHttpClient.client.newCall(requestBuilder.build())

        val response: okhttp3.Response = call.execute()
        // A 429 status closes the response and throws, so no body is read.
        if (response.code == 429) {
            response.close()
            throw Exception("reCaptcha Challenge requested : " + url)
        }

        // The url of the final request, which may differ from the original one.
        val latestUrl: String = response.request.url.toString()

        return RtspHttpClient.HttpResponse(
            response.code,
            response.message,
            response.headers.toMultimap(),
            (response.body?.string() ?: ""),
            latestUrl
        )
    }
}
