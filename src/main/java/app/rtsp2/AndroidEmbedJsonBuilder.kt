/*
 * Builds the nested map for a player request body that presents an Android client on an embed
 * screen. Language and country come from the locale, and the video id appears both as its own key
 * and inside the embed link.
 */
package app.rtsp2

import java.util.Locale

class AndroidEmbedJsonBuilder(
    private val locale: Locale,
    private val videoId: String
) {
    /**
     * Returns a new mutable map on each call, so a caller can add keys to one request without
     * affecting any other.
     */
    fun build(): HashMap<String, Any?> = hashMapOf(
        "context" to hashMapOf(
            "client" to hashMapOf(
                "hl" to locale.language,
                "gl" to locale.country,
                "clientName" to "ANDROID",
                "clientVersion" to "16.29.38",
                "clientScreen" to "EMBED"),
            "thirdParty" to hashMapOf(
                "embedUrl" to "https://www.youtube.com/watch?v=$videoId"
            ),
            "user" to hashMapOf(
                "lockedSafetyMode" to false)
        ),
        "videoId" to videoId
    )
}
