/*
 * Pairs the chosen video, audio or combined stream with the requested and delivered quality.
 */
package app.stream

data class MappedStream(
    val videoStream: MediaStream?,
    val audioStream: MediaStream?,
    val hybridStream: MediaStream?,
    var requestQuality: VideoQuality,
    var responseQuality: VideoQuality
)
