/*
 * Produces a finished OkHttp request body for a web client player request that carries the video
 * id, whereas the other builders return a map.
 */
package app.rtsp2

import app.util.toRequestBody
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

class DesktopJsonBodyBuilder(
    private val locale: Locale,
    private val videoId: String
) {

    suspend fun build(): RequestBody {
        val json = hashMapOf(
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
            ),
            "videoId" to videoId
        )
        // Once the map is encoded, callers cannot add keys to it; the client version comes from
        // getClientVersion, which runs on the IO dispatcher.
        return json.toRequestBody()
    }
}
