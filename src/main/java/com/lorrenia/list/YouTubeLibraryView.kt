/*
 * Configures a YouTube WebView that allows script-opened popup windows, syncs cookies, attaches
 * the YouTube chrome and page clients and adds the YouTube bridge. It loads no page itself.
 */
package com.lorrenia.list

import android.content.Context
import android.util.AttributeSet
import app.channels.YouTubeChromeClient
import app.channels.YouTubeWebViewClient
import com.lorrenia.widget.AcceptLanguageWebView

class YouTubeLibraryView(context: Context, attrs: AttributeSet?) :
    AcceptLanguageWebView(context, attrs) {
    init {
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setSupportMultipleWindows(true)
        syncCookies()
        webChromeClient = YouTubeChromeClient(this)
        webViewClient = YouTubeWebViewClient(this)
        addYouTubeBridge()
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
