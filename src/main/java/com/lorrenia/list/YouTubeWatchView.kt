package com.lorrenia.list

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import app.channels.VideoLoadTask
import app.channels.WatchBridge
import app.channels.WatchListItem
import app.channels.WatchViewJsResultCallback
import app.channels.WatchViewTask
import app.dispatch.AppEventRunnable
import com.lorrenia.player.YouTubePlayRequest
import com.lorrenia.player.YouTubePlayerView
import com.lorrenia.widget.AcceptLanguageWebView
import org.json.JSONArray
import retry.TaskQueue
import settings.arrayOrNull
import settings.objectAt
import settings.objectOrNull
import settings.stringOrNull

/**
 * The watch page of the video the player shows: comments, the next videos and the playlist
 * panel. The video itself plays in [playerView].
 */
class YouTubeWatchView(context: Context, attrs: AttributeSet?) : AcceptLanguageWebView(context, attrs) {
    class WatchState {
        var videoId = ""
        var playRequest: YouTubePlayRequest? = null

        fun isPlaylist() = playRequest?.type == YouTubePlayRequest.PlaybackMode.PLAYLIST
    }

    object Constants {
        const val REQUEST_CODE = 8001
    }

    @JvmField
    val playerState = WatchState()
    var playerView: YouTubePlayerView? = null
    @JvmField
    var fullChannelUrl = ""
    @JvmField
    var lastEmptyPlaylistUrl: String? = null
    @JvmField
    var lastEmptyForwardListUrl: String? = null
    val checkState = TaskQueue(3, 2)

    var onForwardVideoListChanged: ((List<WatchListItem>) -> Unit)? = null
    var onBottomForwardVideoListChanged: ((List<WatchListItem>) -> Unit)? = null
    var onBackwardVideoListChanged: ((List<String>) -> Unit)? = null
    var onPlaylistSizeChanged: ((Int) -> Unit)? = null
    var onForwardVideoChanged: ((String) -> Unit)? = null
    var onCheckRtspPlayer: (() -> Unit)? = null
    var onCommentVisibilityChanged: ((Boolean) -> Unit)? = null

    init {
        syncCookies()
        webViewClient = WatchWebViewClient(this)
        addJavascriptInterface(WatchBridge(this), "YouTubeWatchBridge")
    }

    fun loadRequest(request: YouTubePlayRequest) {
        playerState.playRequest = request
        playerState.videoId = request.videoId
        checkState.start()
        loadUrl(request.buildUrl())
    }

    fun setWatchId(videoId: String) {
        playerState.videoId = videoId
    }

    /**
     * Outside a playlist the first next video on the page is the one to play next; in a playlist
     * the playlist panel decides.
     */
    fun setForwardVideo(videoId: String) {
        if (!playerState.isPlaylist()) {
            onForwardVideoChanged?.invoke(videoId)
        }
    }

    /**
     * Reads the renderer data of next-video and playlist-panel items. Items without an id, a
     * thumbnail or a title are skipped; index is the position in the array.
     */
    fun parseVideoList(array: JSONArray): List<WatchListItem> {
        val items = mutableListOf<WatchListItem>()
        for (i in 0 until array.length()) {
            val video = array.objectAt(i) ?: continue
            val videoId = video.stringOrNull("videoId") ?: continue
            val thumbnail = video.objectOrNull("thumbnail")?.arrayOrNull("thumbnails")
                ?.let { it.objectAt(it.length() - 1) }?.stringOrNull("url") ?: continue
            val headline = (video.objectOrNull("headline") ?: video.objectOrNull("title"))
                ?.arrayOrNull("runs")?.objectAt(0)?.stringOrNull("text") ?: continue
            val author = (video.objectOrNull("shortBylineText") ?: video.objectOrNull("longBylineText"))
                ?.arrayOrNull("runs")?.objectAt(0)?.stringOrNull("text") ?: ""
            items.add(WatchListItem(videoId, thumbnail, headline, author, i))
        }
        return items
    }

    /**
     * A sign-in page opened from the watch page is left again and the app's login screen is shown
     * instead. Each finished page gets the styles and link rewrites, then the bridges.
     */
    class WatchWebViewClient(private val watchView: YouTubeWatchView) : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            if (url?.contains("https://accounts.google.com/ServiceLogin", true) == true) {
                watchView.post(AppEventRunnable(watchView, watchView.context))
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            watchView.post(WatchViewTask(watchView, 4))
            watchView.post(WatchViewTask(watchView, 3))
        }

        companion object {
            const val defaultKind = 0
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
        const val DEFAULT_VALUE = 0

        /**
         * Silences the page's own player, which also tells the bridge the player is ready to be
         * checked; the video id is the current one, so the player is not asked to load anything.
         */
        @JvmStatic
        fun injectPageScripts(view: YouTubeWatchView) {
            view.bridgeHandler.post(VideoLoadTask(view, view.playerState.videoId, view.playerState.playRequest, 0))
        }

        /**
         * Checks that the page shell rendered; if not, the page is loaded again a few times.
         */
        @JvmStatic
        fun injectPageHandlers(view: YouTubeWatchView) {
            view.evaluateJavascript(
                "(function() { return document.querySelector('ytm-app') != null; })();",
                WatchViewJsResultCallback<String>(false, view)
            )
        }
    }
}
