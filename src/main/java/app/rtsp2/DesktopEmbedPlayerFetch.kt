/*
 * Requests the player as the desktop embed client. It uses a signature timestamp kept on
 * RtspExtractionState itself, so every instance shares the value and only the first fetch that
 * finds it null runs initialize.
 */
package app.rtsp2

import java.util.Locale

class DesktopEmbedPlayerFetch(
    private val stateHolder: RtspExtractionState,
    private val locale: Locale,
    private val videoId: String
) {

    suspend fun fetch() {
        // Fills the shared signatureTimestamp once. The !! below relies on initialize leaving it non-null.
        if (RtspExtractionState.signatureTimestamp == null) {
            RtspExtractionState.initialize(stateHolder)
        }

        // The helper builds the body from the locale, the video id, the true flag and the
        // timestamp; the post then goes through the non-mobile helper, which takes no locale.
        val body = RtspParsingHelper.createPlayerBodyWithSts(
            locale,
            videoId,
            true,
            RtspExtractionState.signatureTimestamp!!
        )

        val response = RtspParsingHelper.getJsonPostResponse(
            "player",
            body
        )

        val streaming = getObject(response, "streamingData")
        // Any reply with streamingData overwrites both playerResponse and streamingData, replacing
        // whatever another fetch stored earlier.
        if (streaming != null) {
            stateHolder.playerResponse = response
            stateHolder.streamingData = streaming
        }
    }
}
