package app.channels

/**
 * Immutable value; data-class equality compares all five fields, index included.
 */
data class YouTubeWatchList(
    val videoId: String,
    val thumbnail: String,
    val headline: String,
    val author: String,
    val index: Int
)
