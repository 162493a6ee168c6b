package app.stream

/**
 * The quality fields are mutable, so request and response quality can diverge after creation.
 */
data class MappedStream(
    val videoStream: Stream?,
    val audioStream: Stream?,
    val hybridStream: Stream?,
    var requestQuality: VideoQuality,
    var responseQuality: VideoQuality
)
