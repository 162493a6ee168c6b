/*
 * Fetches the URL through RtspHttpClient.get and returns only the body text.
 */
package app.rtsp2

class JavaScriptDownloader(private val url: String) {
    suspend fun download(): String {
        return RtspHttpClient.get(url).responseBody
    }
}
