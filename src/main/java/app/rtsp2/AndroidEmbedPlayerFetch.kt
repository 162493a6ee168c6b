/*
 * Sends one player request as the Android embed client and records the result in the shared
 * extraction state. The map is built, encoded as a request body and posted through the mobile
 * helper. The reply's streamingData is stored as the alternate set.
 */
package app.rtsp2

import app.util.toRequestBody
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AndroidEmbedPlayerFetch(
    private val locale: Locale,
    private val videoId: String,
    private val stateHolder: RtspExtractionState
) {

    suspend fun fetch() {
        val json = withContext(Dispatchers.IO) {
            AndroidEmbedJsonBuilder(
                locale,
                videoId
            ).build()
        }

        val body = json.toRequestBody()

        val response = RtspParsingHelper.getJsonMobilePostResponse(
            "player",
            body,
            locale
        )

        val streaming = getObject(response, "streamingData")
        if (streaming != null) {
            // playerResponse is set here only when no primary streamingData exists yet, so a
            // response stored by an earlier primary fetch is kept.
            if (stateHolder.streamingData == null) {
                stateHolder.playerResponse = response
            }
            stateHolder.streamingDataAlt = streaming
        }
    }
}
