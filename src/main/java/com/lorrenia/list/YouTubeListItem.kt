/*
 * Holds one video entry for a list, with its thumbnail, channel and metadata strings. It derives
 * the mobile watch address from videoId and starts single-video playback of that entry through
 * YouTubePlayerView, passing the owning tab's screen type as the referrer.
 */
package com.lorrenia.list

import android.view.View
import app.recycler.DiffContent
import app.recycler.DiffId
import com.lorrenia.player.YouTubePlayRequest
import com.lorrenia.player.YouTubePlayerView

data class YouTubeListItem(
    @DiffContent val videoId: String,
    @DiffId @JvmField val thumbnail: String,
    val thumbnailWidth: Int,
    val thumbnailHeight: Int,
    @DiffId @JvmField val channelThumbnail: String,
    @JvmField val channelLink: String,
    @DiffId @JvmField val headline: String,
    @DiffId @JvmField val author: String,
    @DiffId @JvmField val viewCount: String,
    @DiffId @JvmField val publishedTime: String?,
    val style: ListStyle,
    @JvmField val length: String?,
    val tab: YouTubeListView.ListTab?
) {
    enum class ListStyle {
        LIVE, DEFAULT
    }

    /**
     * Recomputed on each access by appending videoId as the v query parameter, so it always
     * follows the current videoId.
     */
    val url: String
        get() = "https://m.youtube.com/watch?v=$videoId"

    fun play(view: View) {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // The referrer is null when tab is null, so items built without a tab launch with no
        // referrer.
        YouTubePlayerView.launch(
                view.context,
                YouTubePlayRequest(
                        videoId,
                        referrer = tab?.getScreenType(),
                        type = YouTubePlayRequest.PlaybackMode.SINGLE_VIDEO,
                ),
                false)
    }

    /**
     * True for both a null length and an empty string, so callers don't need to check for null
     * separately.
     */
    fun isLengthEmpty(): Boolean = length.isNullOrEmpty()

    fun hasLength(): Boolean = !isLengthEmpty()

    /**
     * Replaces the data class default and lists every constructor property, under the label
     * YouTubeList.
     */
    override fun toString(): String =
        "YouTubeList(videoId=$videoId, thumbnail=$thumbnail, thumbnailWidth=$thumbnailWidth, " +
            "thumbnailHeight=$thumbnailHeight, channelThumbnail=$channelThumbnail, channelLink=$channelLink, " +
            "headline=$headline, author=$author, viewCount=$viewCount, publishedTime=$publishedTime, " +
            "style=$style, length=$length, tab=$tab)"
}
