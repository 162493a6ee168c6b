/*
 * Script bridge for share actions on an AcceptLanguageWebView. The no-argument click posts a
 * ShareScriptRunner. The four-argument click pulls the video id, playlist url and a thumbnail from
 * a renderer JSON and passes them, with the tracking labels, to trackEvent.
 */
package app.channels

import android.webkit.JavascriptInterface
import app.webactions.ShareScriptRunner
import com.lorrenia.widget.AcceptLanguageWebView
import org.json.JSONObject
import settings.arrayOrNull
import settings.objectAt
import settings.objectOrNull
import settings.stringOrNull

class ShareBridge(private val webView: AcceptLanguageWebView) {

    @JavascriptInterface
    fun onShareClick() {
        webView.post(ShareScriptRunner(webView, 0))
    }

    @JavascriptInterface
    fun onShareClick(json: String?, category: String?, action: String?, label: String?) {
        try {
            json ?: return

            val source = JSONObject(json)
            val params = source.objectOrNull("navigationEndpoint")?.objectOrNull("watchEndpoint") ?: return
            val videoId = params.stringOrNull("videoId") ?: return
            val listId = params.stringOrNull("playlistId") ?: return
            val listUrl = "https://m.youtube.com/playlist?list=$listId"
            val thumbList =  source.objectOrNull("thumbnail")?.arrayOrNull("thumbnails") ?: return
            // Takes the last entry of thumbnails, e.g. index 2 of three. A missing field anywhere
            // in the chain ends the call without tracking, and any thrown exception is swallowed
            // below.
            val thumbImage = thumbList.objectAt(thumbList.length() - 1)?.stringOrNull("url") ?: return
            webView.trackEvent(listUrl, thumbImage, videoId, category, action, label)
        } catch (e: Throwable) {
            // Do Nothing
        }
    }

}
