/*
 * Handles requests to open a new window by sending the link to one of four list views instead.
 * onCreateWindow asks the WebView for the focused node's href, reads "url" from the reply message,
 * and passes it with the view's bridgeHandler to handleWatchUrl.
 */
package app.channels

import android.graphics.Bitmap
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.lorrenia.list.YouTubeChannelView
import com.lorrenia.list.YouTubeLibraryView
import com.lorrenia.list.YouTubePlaylistView
import com.lorrenia.list.YouTubeSearchView

/**
 * record is one of the four view types, since only the typed constructors can set it.
 */
class YouTubeChromeClient private constructor(private val record: Any) : WebChromeClient() {
    constructor(view: YouTubeChannelView) : this(view as Any)
    constructor(view: YouTubeLibraryView) : this(view as Any)
    constructor(view: YouTubePlaylistView) : this(view as Any)
    constructor(view: YouTubeSearchView) : this(view as Any)

    /**
     * Falls back to a 1x1 bitmap when the platform gives no default poster.
     */
    override fun getDefaultVideoPoster(): Bitmap = (super.getDefaultVideoPoster() ?: Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565))

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        try {
            val href = view!!.handler.obtainMessage()
            view.requestFocusNodeHref(href)
            val url = href.data.getString("url")
            when (record) {
                is YouTubeChannelView -> {
                    record.handleWatchUrl(url, record.bridgeHandler)
                }
                is YouTubeLibraryView -> {
                    record.handleWatchUrl(url, record.bridgeHandler)
                }
                is YouTubePlaylistView -> {
                    record.handleWatchUrl(url, record.bridgeHandler)
                }
                is YouTubeSearchView -> {
                    record.handleWatchUrl(url, record.bridgeHandler)
                }
            }
        } catch (t: Throwable) {}
        // True is returned even when the lookup threw, such as for a null WebView; resultMsg is
        // never sent, so no new WebView gets attached.
        return true
    }
}
