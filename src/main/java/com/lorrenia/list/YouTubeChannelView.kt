/*
 * Opens a YouTube channel page and reads its title from the page's meta tags. openChannel loads
 * the page and starts the retry queue. getChannelTitle evaluates a script; when no title is found
 * it enqueues another attempt through the companion, and a found title goes to setChannelName,
 * which notifies onChannelNameChanged only when the name changes.
 */
package com.lorrenia.list

import android.content.Context
import android.util.AttributeSet
import android.webkit.ValueCallback
import app.channels.ChannelViewBridge
import app.channels.YouTubeChromeClient
import app.channels.YouTubeWebViewClient
import com.lorrenia.widget.AcceptLanguageWebView
import retry.TaskQueue

@Suppress("unused")
class YouTubeChannelView(context: Context, attrs: AttributeSet?) :
    AcceptLanguageWebView(context, attrs) {
    private val retryQueue = TaskQueue(20, 2)

    @JvmField
    var channelName: String = ""
    var onChannelNameChanged: ((name: String) -> Unit)? = null
    var onChannelClick: ((channel: String) -> Unit)? = null
    var onPlaylistClick: ((playlist: String) -> Unit)? = null

    init {
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setSupportMultipleWindows(true)

        webChromeClient = YouTubeChromeClient(this)
        webViewClient = YouTubeWebViewClient(this)
        addYouTubeBridge()
        addJavascriptInterface(ChannelViewBridge(this), "YouTubeChannelBridge")
    }

    private fun getChannelTitle() {
        // The script returns the content of the first og:title or twitter:title meta tag that has
        // a non-empty value, or null if none does or an error is thrown.
        evaluateJavascript(
            """
            (function() {
                try {
    var meta = document.querySelectorAll('meta[property="og:title"], meta[name="twitter:title"]');
    var title = null;

    for (var i = 0; i < meta.length; i++) {
        var eachMeta = meta[i];
    
        if (!title) {
            title = eachMeta.content;
        }
    
        if (title) {
            break;
        }
    }
    
    return title;
} catch (e) {
    return null;
}
            })();
    """.trimIndent(),
            object : ValueCallback<String> {
                override fun onReceiveValue(value: String?) {
                    // evaluateJavascript hands back a JSON value, so a string arrives quoted and a
                    // missing title arrives as the text null. Stripping the quotes turns both into
                    // plain text.
                    val title = value?.replace("\"", "") ?: ""
                    if (title == "null") {
                        retryQueue.enqueue { requestChannelTitle(this@YouTubeChannelView) }
                    } else if (title.isNotEmpty()) {
                        applyChannelName(this@YouTubeChannelView, title)
                        retryQueue.start()
                    } else {
                        retryQueue.enqueue { requestChannelTitle(this@YouTubeChannelView) }
                    }
                }
            }
        )
    }

    private fun setChannelName(name: String) {
        // Setting the same name twice fires the callback only once.
        if (channelName != name) {
            channelName = name
            onChannelNameChanged?.invoke(name)
        }
    }

    fun openChannel(channel: String) {
        // One leading slash is dropped, so /@name and @name load the same page path.
        loadUrl("https://m.youtube.com/${channel.removePrefix("/")}")
        retryQueue.start()
    }

    companion object {
        const val INITIAL_VALUE = 0

        fun requestChannelTitle(channelView: YouTubeChannelView) {
            channelView.getChannelTitle()
        }

        fun applyChannelName(channelView: YouTubeChannelView, name: String) {
            channelView.setChannelName(name)
        }
    }
}
