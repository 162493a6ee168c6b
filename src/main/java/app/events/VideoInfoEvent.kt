/*
 * Both thumbnail defaults interpolate videoId, which is declared earlier so those default
 * expressions can read it.
 */
package app.events

data class VideoInfoEvent(
    val title: String,
    val author: String,
    val videoUrl: String,
    val videoId: String,
    val thumbnail: String = "https://i.ytimg.com/vi/$videoId/maxresdefault.jpg",
    val subThumbnail: String = "https://i.ytimg.com/vi/$videoId/sddefault.jpg",
    val isLive: Boolean
)
