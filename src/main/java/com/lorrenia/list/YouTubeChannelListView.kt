/*
 * Shows a YouTube page in a WebView with synced cookies and exposes ChannelListBridge to the page
 * as YouTubeChannelListBridge.
 */
package com.lorrenia.list

import android.content.Context
import android.util.AttributeSet
import app.channels.ChannelListBridge
import app.channels.ChannelListChromeClient
import app.channels.ChannelListTask
import app.channels.YouTubeWebViewClient
import com.lorrenia.widget.AcceptLanguageWebView

class YouTubeChannelListView(context: Context, attrs: AttributeSet?) :
    AcceptLanguageWebView(context, attrs) {
    var onPageFinished: (() -> Unit)? = null
    var onChannelClick: ((String) -> Unit)? = null

    init {
        webChromeClient = ChannelListChromeClient()
        webViewClient = YouTubeWebViewClient(this)

        syncCookies()
        addJavascriptInterface(ChannelListBridge(this), "YouTubeChannelListBridge")
    }

    fun postPageFinished(url: String?) {
        // Posting to the view's message queue runs ChannelListTask on the UI thread after the
        // current callback returns.
        post(ChannelListTask(this, 0))
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
