/*
 * Script bridge that hands a channel click's href to the search view as a posted AppEventRunnable.
 */
package app.channels

import android.webkit.JavascriptInterface
import app.dispatch.AppEventRunnable
import com.lorrenia.list.YouTubeSearchView

class SearchBridge(private val view: YouTubeSearchView) {

    @JavascriptInterface
    fun onChannelClick(href: String?) {
        href ?: return
        view.post(AppEventRunnable(view, href))
    }

}
