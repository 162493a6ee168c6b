/*
 * Turns one JSON entry per call into a SubscribedChannel and appends it to the shared list; the
 * key is ignored. Entries that are not objects, or that lack data, a browse endpoint, an id, a
 * base URL or a label, are silently skipped. A missing thumbnail gives an empty path, and an
 * unmatched or absent status falls back to UNKNOWN.
 */
package app.channels

import com.lorrenia.list.ChannelStatus
import org.json.JSONObject
import settings.JsonHelper

class ChannelParser(private val banners: MutableList<SubscribedChannel>) : Function2<String, Any?, Unit> {
    override fun invoke(key: String, value: Any?) {
        val entry = value as? JSONObject ?: return
        val renderer = JsonHelper.getObject(entry, "data") ?: return
        // Takes the last entry of the thumbnails array, so with three thumbnails it reads index 2.
        val thumbnailPath = JsonHelper.getObject(renderer, "thumbnail")
            ?.let { JsonHelper.parseNestedArray(it, "thumbnails") }
            ?.let { JsonHelper.getObjectAt(it, it.length() - 1) }
            ?.let { JsonHelper.getString(it, "url") }
            ?.let { "https:" + it }
            .orEmpty()
        val navigation = JsonHelper.getObject(renderer, "navigationEndpoint")
            ?.let { JsonHelper.getObject(it, "browseEndpoint") }
            ?: return
        val channelId = JsonHelper.getString(navigation, "browseId") ?: return
        val baseUrl = JsonHelper.getString(navigation, "canonicalBaseUrl") ?: return
        val name = JsonHelper.getObject(renderer, "accessibility")
            ?.let { JsonHelper.getObject(it, "accessibilityData") }
            ?.let { JsonHelper.getString(it, "label") } ?: return
        val statusName = JsonHelper.getString(renderer, "status")
        val status = statusName?.let { wanted -> ChannelStatus.values().firstOrNull { it.statusName == wanted } }
            ?: ChannelStatus.UNKNOWN
        // Empty id, base URL or label strings also drop the entry, even though the keys were
        // present.
        val banner = if (channelId.isNotEmpty() && baseUrl.isNotEmpty() && name.isNotEmpty()) {
            SubscribedChannel(thumbnailPath, channelId, baseUrl, name, status)
        } else null
        banner?.let { banners.add(it) }
    }
}
