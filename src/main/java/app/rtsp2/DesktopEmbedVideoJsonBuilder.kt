/*
 * Builds a player request map for a web client on an embed screen. Language and country come from
 * the locale, and the video id is set both as its own key and inside the embed link.
 */
package app.rtsp2

import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DesktopEmbedVideoJsonBuilder(
    private val locale: Locale,
    private val videoId: String
) {

    /**
     * Suspends while getClientVersion runs on the IO dispatcher, so build must be called from a
     * coroutine, and each call runs that lookup again.
     */
    suspend fun build(): HashMap<String, Any?> {
        return hashMapOf(
            "context" to hashMapOf(
                "client" to hashMapOf(
                    "hl" to locale.language,
                    "gl" to locale.country,
                    "clientName" to "WEB",
                    "clientVersion" to withContext(Dispatchers.IO) { getClientVersion() },
                    "clientScreen" to "EMBED"
                ),
                "thirdParty" to hashMapOf(
                    "embedUrl" to "https://www.youtube.com/watch?v=$videoId"
                ),
                "user" to hashMapOf(
                    "lockedSafetyMode" to false
                )
            ),
            "videoId" to videoId
        )
    }
}
