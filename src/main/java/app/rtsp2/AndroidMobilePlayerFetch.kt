/*
 * Posts a player request as the plain Android client and feeds the reply's streamingData into the
 * shared state. The map from the builder gets the video id, is encoded and is sent through the
 * mobile helper.
 */
package app.rtsp2

import app.util.toRequestBody
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AndroidMobilePlayerFetch(
    private val locale: Locale,
    private val stateHolder: RtspExtractionState,
    private val videoId: String
) {

    suspend fun fetch() {
        val json = withContext(Dispatchers.IO) {
            AndroidMobileJsonBuilder(
                locale
            ).build()
        }

        // The builder leaves out videoId, so it has to be added before the map is encoded.
        json["videoId"] = videoId

        val body = json.toRequestBody()

        val response = RtspParsingHelper.getJsonMobilePostResponse(
            "player",
            body,
            locale
        )

        val streaming = getObject(response, "streamingData")
        if (streaming != null) {
            stateHolder.streamingDataAlt = streaming
            // The same data also becomes the primary streamingData when none exists, but
            // playerResponse is never changed here.
            if (stateHolder.streamingData == null) {
                stateHolder.streamingData = streaming
            }
        }
    }
}
