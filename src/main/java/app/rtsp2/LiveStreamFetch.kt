/*
 * Builds and caches the live DASH and HLS manifest URLs, taking each from streamingData first,
 * then from streamingDataAlt, and using an empty string when neither has it.
 */
package app.rtsp2

import app.stream.LiveManifests

internal class LiveStreamFetch(private val state: RtspExtractionState) {

    internal suspend operator fun invoke(): LiveManifests {
        return state.liveManifests ?: run {
            val dash = state.streamingData?.getString("dashManifestUrl")
                ?: state.streamingDataAlt?.getString("dashManifestUrl")
                ?: ""
            val hls = state.streamingData?.getString("hlsManifestUrl")
                ?: state.streamingDataAlt?.getString("hlsManifestUrl")
                ?: ""
            val result = LiveManifests(dash, hls)
            // The result is cached even when both URLs are empty, so later calls never re-read the
            // streaming data.
            state.liveManifests = result
            result
        }
    }
}
