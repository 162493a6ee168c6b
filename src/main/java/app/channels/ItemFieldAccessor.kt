/*
 * Returns the item's videoId, used as the key for de-duplicating list items.
 */
package app.channels

import com.lorrenia.list.YouTubeListItem

object ItemFieldAccessor: (YouTubeListItem) -> String {
    override fun invoke(p1: YouTubeListItem): String {
        return p1.videoId
    }
}
