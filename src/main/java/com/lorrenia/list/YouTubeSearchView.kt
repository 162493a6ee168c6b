/*
 * Sets up a YouTube WebView that permits popup windows, attaches the YouTube chrome and page
 * clients, and exposes SearchBridge as YouTubeSearchBridge alongside the shared YouTube bridge. It
 * neither syncs cookies nor loads a page.
 */
package com.lorrenia.list

import android.content.Context
import android.util.AttributeSet
import app.channels.SearchBridge
import app.channels.YouTubeChromeClient
import app.channels.YouTubeWebViewClient
import com.lorrenia.widget.AcceptLanguageWebView

class YouTubeSearchView(context: Context, attrs: AttributeSet?) :
    AcceptLanguageWebView(context, attrs) {
    init {
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setSupportMultipleWindows(true)

        webChromeClient = YouTubeChromeClient(this)
        webViewClient = YouTubeWebViewClient(this)

        addJavascriptInterface(SearchBridge(this), "YouTubeSearchBridge")
        addYouTubeBridge()
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
