/*
 * Receives channel clicks from page JavaScript; a null URL is dropped, otherwise an
 * AppEventRunnable is queued on the view.
 */
package app.channels

import android.webkit.JavascriptInterface
import com.lorrenia.list.YouTubeChannelListView
import app.dispatch.AppEventRunnable

class ChannelListBridge(private val view: YouTubeChannelListView) {
    @JavascriptInterface
    fun onChannelClick(url: String?) {
        url ?: return
        view.post(AppEventRunnable(view, url))
    }
}
