/*
 * Fills in client identification headers on a caller-supplied mutable map, setting each of the
 * four headers only when its key is absent, so values the caller already set are kept.
 */
package app.rtsp2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun addClientInfoHeaders(headers: HashMap<String, List<String>>) {
    // A key that is present with an empty list counts as set and is left unchanged.
    if (headers["Origin"] == null) {
        headers["Origin"] = listOf("https://www.youtube.com")
    }
    if (headers["Referer"] == null) {
        headers["Referer"] = listOf("https://www.youtube.com")
    }
    if (headers["X-YouTube-Client-Name"] == null) {
        headers["X-YouTube-Client-Name"] = listOf("1")
    }
    if (headers["X-YouTube-Client-Version"] == null) {
        // getClientVersion() runs on the IO dispatcher, and only when this header is missing.
        headers["X-YouTube-Client-Version"] = listOf(
            withContext(Dispatchers.IO) {
                getClientVersion()
            }
        )
    }
}
