package app.stream

/**
 * Empty resolution and -1 fps or bitrate are the defaults when no value is given.
 */
data class ITag(
    val id: Int,
    val type: StreamType,
    val format: ContainerType,
    val resolution: String = "",
    val fps: Int = -1,
    val avgBitrate: Int = -1
)
