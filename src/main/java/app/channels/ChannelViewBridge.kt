/*
 * Turns channel and playlist clicks from page JavaScript into ChannelLinkClickTask posts on the
 * channel view, ignoring null hrefs.
 */
package app.channels

import android.webkit.JavascriptInterface
import com.lorrenia.list.YouTubeChannelView

class ChannelViewBridge(private val view: YouTubeChannelView) {
    /**
     * JavaScript calls arrive off the UI thread, so the work is handed to the view through post.
     */
    @JavascriptInterface
    fun onChannelClick(href: String?) {
        href ?: return
        view.post(ChannelLinkClickTask(view, href))
    }

    @JavascriptInterface
    fun onPlaylistClick(href: String?) {
        href ?: return
        // The swapped argument order picks the other ChannelLinkClickTask constructor.
        view.post(ChannelLinkClickTask(href, view))
    }
}
