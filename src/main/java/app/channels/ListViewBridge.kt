/*
 * Handles results that page JavaScript scrapes for the list view. JSON is parsed on the calling
 * bridge thread, and each view update is launched on Dispatchers.Main. The view fields
 * queryResultLength, reportedEmpty and isLoading carry state across calls, so repeated polls redo
 * no work.
 */
package app.channels

import android.webkit.JavascriptInterface
import app.binding.EventBus
import com.lorrenia.list.YouTubeListItem
import com.lorrenia.list.YouTubeListView
import common.forEachEntry
import app.events.MoveToChannelEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class ListViewBridge(private val view: YouTubeListView) {
    @JavascriptInterface
    fun onChannelClick(s: String?) {
        s ?: return
        EventBus.post(event = MoveToChannelEvent(s))
    }

    @JavascriptInterface
    fun onQueryResult(s: String) {
        JSONObject(s).also { json ->
            if (!view.isDestroying && view.tab != YouTubeListView.ListTab.HISTORY) {
                // Only a result with more top-level entries than the last accepted one is parsed:
                // after 12 entries, another 12 is skipped, and 15 replaces the list.
                if (json.length() > view.queryResultLength) {
                    val list = arrayListOf<YouTubeListItem>()
                    // A parser failure is swallowed; items added before it are still shown.
                    kotlin.runCatching {
                        json.forEachEntry(VideoRendererParser(list, view))
                    }
                    view.queryResultLength = json.length()
                    CoroutineScope(Dispatchers.Main).launch {
                        view.setVideoItems(list.toList())
                    }
                }
                // Loading stops on any such result, even one skipped for not being longer.
                if (view.isLoading) CoroutineScope(Dispatchers.Main).launch {
                    ListViewStopLoading(view).stop()
                }
            }
        }
    }

    @JavascriptInterface
    fun onScrapResultEmpty() {
        // The flag makes reportEmpty run once, until something else clears it.
        if (!view.reportedEmpty) {
            view.reportedEmpty = true
            CoroutineScope(Dispatchers.Main).launch {
                view.reportEmpty()
            }
        }
    }

    @JavascriptInterface
    fun onSubscribedChannelsQueryResult(s: String) {
        JSONObject(s).also { json ->
            if (json.length() != 0) {
                kotlin.runCatching {
                    val list = mutableListOf<SubscribedChannel>()
                    json.forEachEntry(ChannelParser(list))
                    // While the view already has channels, a newly parsed list is dropped.
                    if (view.channels.isEmpty()) {
                        CoroutineScope(Dispatchers.Main).launch {
                            view.setSubscribedChannels(list)
                        }
                    }
                }
                if (view.isLoading)
                    CoroutineScope(Dispatchers.Main).launch {
                        view.stopSubscribedListLoading()
                    }
            }
        }
    }

    @JavascriptInterface
    fun watch(s: String) {
        view.handleWatchUrl(s, view.bridgeHandler)
    }
}
