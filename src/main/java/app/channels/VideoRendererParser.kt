/*
 * Turns one JSON renderer entry into a YouTubeListItem and appends it to the items list it shares
 * with its caller. It acts as a two-argument callback and ignores the first argument. It walks
 * data, then content or contents[0], then videoWithContextRenderer. It needs the video id, the
 * last thumbnail, the channel avatar URL, the channel URL, the title and the channel name; if any
 * of these is missing, nothing is added. Duration falls back to null, view count and publish text
 * to empty text, and style to DEFAULT. Each added item is tagged with the list view's current tab.
 */
package app.channels

import com.lorrenia.list.YouTubeListItem
import com.lorrenia.list.YouTubeListView
import org.json.JSONObject
import settings.arrayOrNull
import settings.objectAt
import settings.objectOrNull
import settings.stringOrNull

class VideoRendererParser(
    private val items: ArrayList<YouTubeListItem>,
    private val listView: YouTubeListView
) : (String, Any?) -> Unit {
    /**
     * p2 must be a JSONObject that holds a "data" object; any other value, including null, makes
     * the as? cast give null, and the call adds nothing.
     */
    override fun invoke(p1: String, p2: Any?) {
        // Parse for data (p2)
        val data = p2 as? JSONObject
        val item = data?.objectOrNull("data")?.let {
            // When both keys exist, "content" wins, and a "content" without the renderer gives
            // null instead of falling back to "contents".
            val videoWithContextRenderer: JSONObject? = if (it.has("content")) {
                it.objectOrNull("content")?.objectOrNull("videoWithContextRenderer")
            }
            else if (it.has("contents")) {
                // Only the first element of "contents" is read; any later elements are ignored.
                it.arrayOrNull("contents")?.objectAt(0)?.objectOrNull("videoWithContextRenderer")
            }
            else {
                null
            }
            // Each required field is read inside the previous field's let, so the first missing
            // key ends the chain with null and item stays null.
            videoWithContextRenderer?.let { video ->
                video.stringOrNull("videoId")?.let { videoId ->
                    video.objectOrNull("thumbnail")?.arrayOrNull("thumbnails")?.let { thumbnails ->
                        thumbnails.objectAt(thumbnails.length() - 1)?.let { thumbnail ->
                            video.objectOrNull("channelThumbnail")?.let { channelThumbnail ->
                                channelThumbnail.objectOrNull("channelThumbnailWithLinkRenderer")?.let {
                                        channelThumbnailWithLinkRenderer ->
                                    channelThumbnailWithLinkRenderer.objectOrNull("thumbnail")?.arrayOrNull("thumbnails")?.let {
                                            // The last entry of each thumbnails array is used: for
                                            // the video thumbnail its url, width and height, and
                                            // for the channel avatar only its url.
                                            channelThumbnailWithLinkRendererThumbnails ->
                                        channelThumbnailWithLinkRendererThumbnails.objectAt(
                                            channelThumbnailWithLinkRendererThumbnails.length() - 1
                                        )?.stringOrNull("url")?.let { channelImageSrc ->
                                            channelThumbnail.objectOrNull("channelThumbnailWithLinkRenderer")?.objectOrNull("navigationEndpoint")
                                                ?.objectOrNull("browseEndpoint")?.stringOrNull("canonicalBaseUrl")?.let { channelUrl ->
                                                    video.objectOrNull("headline")?.arrayOrNull("runs")?.objectAt(0)?.stringOrNull("text")?.let { title ->
                                                        video.objectOrNull("shortBylineText")?.arrayOrNull("runs")?.objectAt(0)?.stringOrNull("text")?.let { channelName ->
                                                            // Duration is optional
                                                            val duration = video.objectOrNull("lengthText")?.arrayOrNull("runs")?.objectAt(0)?.stringOrNull("text")

                                                            // Calculate view count
                                                            var viewCount = ""
                                                            // The view count joins the text of every run, so
                                                            // runs "1.2K" and " views" give "1.2K views"; when
                                                            // the runs array is missing, the count stays empty.
                                                            video.objectOrNull("shortViewCountText")?.arrayOrNull("runs")?.let { runs ->
                                                                for (i in 0 until runs.length()) {
                                                                    // A run without text is skipped, and the loop
                                                                    // carries on with the next one.
                                                                    runs.objectAt(i)?.stringOrNull("text")?.let { text ->
                                                                        viewCount += text
                                                                    }
                                                                }
                                                            }
                                                            viewCount.toIntOrNull()

                                                            // Calculate published date
                                                            val published = video.objectOrNull("publishedTimeText")?.arrayOrNull("runs")?.objectAt(0)?.stringOrNull("text") ?: ""

                                                            // Calculate watched style
                                                            var watchedStyle: YouTubeListItem.ListStyle? = null
                                                            // With no thumbnailOverlays array, the run block
                                                            // sets DEFAULT; an empty array leaves watchedStyle
                                                            // null, which the ?: in the result also maps to
                                                            // DEFAULT.
                                                            video.arrayOrNull("thumbnailOverlays")?.let { thumbnailOverlays ->
                                                                for (i in 0 until thumbnailOverlays.length()) {
                                                                    // Any throw from get turns into null here, and
                                                                    // entries that are not objects become null through
                                                                    // as?, so such overlays are skipped and do not
                                                                    // change watchedStyle.
                                                                    val thumbnailOverlay = (try {
                                                                        thumbnailOverlays.get(i)
                                                                    }
                                                                    catch (e: Throwable) {
                                                                        null
                                                                    }) as? JSONObject
                                                                    thumbnailOverlay?.let { overlay ->
                                                                        val style = overlay.stringOrNull("style")

                                                                        // The last overlay decides between LIVE and DEFAULT
                                                                        watchedStyle = if (style == "LIVE") {
                                                                            YouTubeListItem.ListStyle.LIVE
                                                                        }
                                                                        else {
                                                                            YouTubeListItem.ListStyle.DEFAULT
                                                                        }
                                                                    }
                                                                }
                                                            } ?: run {
                                                                watchedStyle = YouTubeListItem.ListStyle.DEFAULT
                                                            }
                                                            // return@let leaves only the innermost let; each
                                                            // outer let returns this array as its own result, so
                                                            // it reaches item. The thumbnail URL is cut at the
                                                            // first "?", so "a.jpg?w=1" becomes "a.jpg".
                                                            // getString and getInt throw JSONException when url,
                                                            // width or height is missing, and nothing here
                                                            // catches it.
                                                            return@let arrayOf(
                                                                videoId,
                                                                thumbnail.getString("url").split("?")[0],
                                                                thumbnail.getInt("width"),
                                                                thumbnail.getInt("height"),
                                                                channelImageSrc,
                                                                channelUrl,
                                                                title,
                                                                channelName,
                                                                viewCount,
                                                                published,
                                                                watchedStyle ?: YouTubeListItem.ListStyle.DEFAULT,
                                                                duration
                                                            )
                                                        }
                                                    }
                                                }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Add item to list
        item?.let {
            // Array positions map one to one onto the constructor arguments, and only duration at
            // index 11 may be null. The tab comes from the list view at parse time, not from the
            // JSON.
            this.items.add(
                YouTubeListItem(
                    it[0] as String,
                    it[1] as String,
                    it[2] as Int,
                    it[3] as Int,
                    it[4] as String,
                    it[5] as String,
                    it[6] as String,
                    it[7] as String,
                    it[8] as String,
                    it[9] as String,
                    it[10] as YouTubeListItem.ListStyle,
                    it[11] as String?,
                    listView.tab
                )
            )
        }
    }
}
