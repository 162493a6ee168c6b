package app.stream

/**
 * An empty video label and -1 fps or audio label are the defaults when no value is given.
 */
data class ITag(
    val id: Int,
    val type: StreamType,
    val container: ContainerType,
    val videoQualityLabel: String = "",
    val fps: Int = -1,
    val audioQualityLabel: Int = -1
)
