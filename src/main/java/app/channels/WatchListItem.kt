/*
 * Immutable value holding one video's id, thumbnail, headline, author and position.
 */
package app.channels

data class WatchListItem(
    @JvmField val videoId: String,
    @JvmField val thumbnail: String,
    @JvmField val headline: String,
    @JvmField val author: String,
    @JvmField val index: Int
)
