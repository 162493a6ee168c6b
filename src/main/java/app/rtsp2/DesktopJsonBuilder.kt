/*
 * Builds the base context map for a web client, with language and country from the locale and no
 * video id.
 */
package app.rtsp2

import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DesktopJsonBuilder(
    private val locale: Locale
) {

    /**
     * Each call looks up the client version on the IO dispatcher; callers add videoId or other
     * keys to the returned mutable map.
     */
    suspend fun build(): HashMap<String, Any?> {
        return hashMapOf(
            "context" to hashMapOf(
                "client" to hashMapOf(
                    "hl" to locale.language,
                    "gl" to locale.country,
                    "clientName" to "WEB",
                    "clientVersion" to withContext(Dispatchers.IO) { getClientVersion() }
                ),
                "user" to hashMapOf(
                    "lockedSafetyMode" to false
                )
            )
        )
    }
}
