/*
 * Turns a page URL into a player script address, downloads that script on the IO dispatcher and
 * keeps the text in a shared field, so any later call returns the stored copy with no network
 * work.
 */
package app.rtsp2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object RtspJavaScriptExtractor {
    @JvmField
    var cachedCode: String? = null

    suspend fun extractJavaScriptCode(url: String): String {
        val cached = cachedCode
        if (cached != null) return cached
        var sourceUrl = withContext(Dispatchers.IO) { JavaScriptSourceFetch(url)() }
        // The player script path may be protocol-relative or site-relative
        if (sourceUrl.startsWith("//")) {
            sourceUrl = "https:" + sourceUrl
        } else if (sourceUrl.startsWith("/")) {
            sourceUrl = "https://www.youtube.com" + sourceUrl
        }
        val code = withContext(Dispatchers.IO) { JavaScriptDownloader(sourceUrl).download() }
        cachedCode = code
        return code
    }
}
