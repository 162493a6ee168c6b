/*
 * Builds VideoMetadata once from the player response's playerMicroformatRenderer and caches both
 * the renderer and the result in RtspExtractionState, so repeat calls return the same object. A
 * missing renderer throws. A missing title or description becomes an empty string, and isLive
 * defaults to false.
 */
package app.rtsp2

import app.stream.VideoMetadata

internal class MetadataFetch(private val state: RtspExtractionState) {

    internal suspend operator fun invoke() : VideoMetadata {
        state.videoMetadata?.let { return it }

        // Reuses a renderer already stored in the state before searching the player response.
        val metadata = state.microformatRenderer ?: run {
            val microformat = state.playerResponse
                ?.getObject("microformat")
                ?.getObject("playerMicroformatRenderer")
                ?: throw Exception("ParsingException Could not find playerMicroformatRenderer")
            state.microformatRenderer = microformat
            microformat
        }

        val videoMetadata = VideoMetadata(
            videoId = state.videoId,
            title = metadata.getObject("title")
                ?.getString("simpleText")
                .orEmpty(),
            description = metadata.getObject("description")
                ?.getString("simpleText")
                .orEmpty(),
            channelUrl = metadata.getString("ownerProfileUrl"),
            channelId = metadata.getString("externalChannelId"),
            ownerName = metadata.getString("ownerChannelName"),
            thumbnailUrl = metadata.getObject("thumbnail")
                ?.getArray("thumbnails")
                ?.mapNotNull { runCatching { it.asJsonObject }.getOrNull() }
                ?.run {
                    // The last thumbnail entry wins
                    var result: String? = null
                    // Each entry overwrites result, so earlier URLs are discarded.
                    forEach { result = it.getString("url") }
                    result
                },
            isLive = metadata.getObject("liveBroadcastDetails")
                ?.let { runCatching { it.get("isLiveNow")?.asBoolean }.getOrNull() }
                ?: false
        )
        state.videoMetadata = videoMetadata
        return videoMetadata
    }
}
