/*
 * Routes WebView callbacks to per-view work for eight list, search, channel, playlist, library,
 * autocomplete and login views. Page starts, navigations and intercepted requests call
 * notifyBridge, which posts a refresh task to the bridgeHandler of channel, library, playlist or
 * search views. Page finishes post setup tasks or, for the login view, sync the login flag and
 * cookies into AppPreferences. Every override ends by deferring to the WebViewClient default, so
 * load decisions and responses come from there.
 */
package app.channels

import android.graphics.Bitmap
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.dispatch.AppDispatchRunnable
import app.dispatch.AppEventRunnable
import com.lorrenia.list.YouTubeAutoCompleteView
import com.lorrenia.list.YouTubeChannelListView
import com.lorrenia.list.YouTubeChannelView
import com.lorrenia.list.YouTubeLibraryView
import com.lorrenia.list.YouTubeListView
import com.lorrenia.list.YouTubeLoginView
import com.lorrenia.list.YouTubePlaylistView
import com.lorrenia.list.YouTubeSearchView
import app.imageutil.AppPreferences

/**
 * One client serves eight view types; the private constructor limits record to them, so each when
 * branch needs no casts and unknown types fall back to default behaviour.
 */
class YouTubeWebViewClient private constructor(private val record: Any) : WebViewClient() {
    constructor(view: YouTubeAutoCompleteView) : this(view as Any)
    constructor(view: YouTubeChannelListView) : this(view as Any)
    constructor(view: YouTubeChannelView) : this(view as Any)
    constructor(view: YouTubeLibraryView) : this(view as Any)
    constructor(view: YouTubeListView) : this(view as Any)
    constructor(view: YouTubeLoginView) : this(view as Any)
    constructor(view: YouTubePlaylistView) : this(view as Any)
    constructor(view: YouTubeSearchView) : this(view as Any)

    /**
     * Each branch calls super first, then queues that view's follow-up work; search views take the
     * else branch and do nothing extra.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        when (record) {
            is YouTubeAutoCompleteView -> {
                super.onPageFinished(view, url)
                // AutoCompleteTask code 1 goes to bridgeHandler, not to the view's own queue.
                record.bridgeHandler.post(AutoCompleteTask(record, 1))
            }
            is YouTubeChannelListView -> {
                super.onPageFinished(view, url)
                // postPageFinished is also called on page start, navigation and every intercepted
                // request, so it sees each URL this view touches.
                record.postPageFinished(url)
                record.post(ChannelListTask(record, 1))
            }
            is YouTubeChannelView -> {
                super.onPageFinished(view, url)
                // Code 0 is posted once per finished page; notifyBridge posts code 1 for starts
                // and requests.
                record.post(ChannelPageScriptTask(record, 0))
            }
            is YouTubeLibraryView -> super.onPageFinished(view, url)
            is YouTubeListView -> {
                super.onPageFinished(view, url)
                // Both runnables go on the view's queue, the event for the URL first, then the
                // dispatch.
                record.post(AppEventRunnable(record, url))
                record.post(AppDispatchRunnable(record))
            }
            is YouTubeLoginView -> {
                super.onPageFinished(view, url)
                // Reaching the subscriptions page counts as logged in, and the polling script is
                // injected.
                if (url?.startsWith(record.subscriptionsUrl) == true) {
                    // Polls the rendered items every second and hands them to the list bridge
                    record.loadUrl("javascript:new function() {try { clearTimeout(queryResultInterval) } catch (e) { }var queryResultInterval = setInterval(function() {   try {       var queryResult = JSON.stringify(document.querySelectorAll('ytm-item-section-renderer,ytm-rich-item-renderer'));       YouTubeListBridge.onQueryResult(queryResult);   } catch (e) { console.error(e); }}, 1000);}")
                    // logged limits the cookie copy and flush to once per login, not every reload
                    // of the subscriptions page.
                    if (!record.logged) {
                        CookieManager.getInstance()?.apply {
                            // With no cookie, the stored one is left unchanged, yet flush still
                            // runs.
                            getCookie("https://m.youtube.com")?.also { AppPreferences.getInstance(record.context).setYoutubeCookie(it) }
                            flush()
                        }
                        record.logged = true
                    }
                    // The login flag and loginUnit run on every subscriptions load, unlike the
                    // cookie copy; a null loginUnit is skipped.
                    AppPreferences.getInstance(record.context).isYoutubeLogin = true
                    record.loginUnit?.invoke()
                } else if (url?.contains("kids.youtube.com", ignoreCase = true) == true) {
                    AppPreferences.getInstance(record.context).isYoutubeLogin = false
                    record.logged = false
                    CookieManager.getInstance().removeAllCookies(NoOpBooleanCallback.INSTANCE)
                    record.post(AppDispatchRunnable(record))
                } else {
                    // Any other page clears the login flag and logged, yet still copies the
                    // current m.youtube.com cookie into preferences, without a flush.
                    AppPreferences.getInstance(record.context).isYoutubeLogin = false
                    CookieManager.getInstance()?.apply {
                        getCookie("https://m.youtube.com")?.let {
                            AppPreferences.getInstance(record.context).setYoutubeCookie(it)
                        }
                    }
                    record.logged = false
                }
            }
            is YouTubePlaylistView -> {
                super.onPageFinished(view, url)
                // Only playlist pages post PlaylistViewTask code 1; other URLs in this view post
                // nothing here.
                if (url?.startsWith("https://m.youtube.com/playlist") == true) {
                    record.bridgeHandler.post(PlaylistViewTask(record, 1))
                }
            }
            else -> super.onPageFinished(view, url)
        }
    }

    /**
     * Channel, library, playlist and search views also notify their bridge; list views take the
     * else branch.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (record) {
            is YouTubeAutoCompleteView -> super.onPageStarted(view, url, favicon)
            is YouTubeChannelListView -> {
                super.onPageStarted(view, url, favicon)
                // The channel list view reports the URL at start as well as finish.
                record.postPageFinished(url)
            }
            is YouTubeChannelView -> {
                super.onPageStarted(view, url, favicon)
                notifyBridge()
            }
            is YouTubeLibraryView -> {
                super.onPageStarted(view, url, favicon)
                notifyBridge()
            }
            is YouTubeLoginView -> super.onPageStarted(view, url, favicon)
            is YouTubePlaylistView -> {
                super.onPageStarted(view, url, favicon)
                notifyBridge()
            }
            is YouTubeSearchView -> {
                super.onPageStarted(view, url, favicon)
                notifyBridge()
            }
            else -> super.onPageStarted(view, url, favicon)
        }
    }

    /**
     * Branches with empty bodies fall through to the shared tail; all others return early.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        when (record) {
            is YouTubeAutoCompleteView -> return super.shouldOverrideUrlLoading(view, request)
            is YouTubeChannelListView -> {
                record.postPageFinished(request?.url?.toString())
                return super.shouldOverrideUrlLoading(view, request)
            }
            is YouTubeChannelView -> {
            }
            is YouTubeLibraryView -> {
            }
            is YouTubeLoginView -> return super.shouldOverrideUrlLoading(view, request)
            is YouTubePlaylistView -> {
            }
            is YouTubeSearchView -> {
            }
            else -> return super.shouldOverrideUrlLoading(view, request)
        }
        request?.url.toString()
        // Only channel, library, playlist and search views reach this, so notifyBridge always has
        // a matching branch.
        notifyBridge()
        return super.shouldOverrideUrlLoading(view, request)
    }

    /**
     * Runs for each resource request, usually off the UI thread, so per-view work is posted rather
     * than done here.
     */
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        when (record) {
            is YouTubeAutoCompleteView -> return super.shouldInterceptRequest(view, request)
            is YouTubeChannelListView -> {
                // postPageFinished receives every resource URL, not only page loads.
                record.postPageFinished(request?.url?.toString())
                return super.shouldInterceptRequest(view, request)
            }
            is YouTubeChannelView -> {
                request?.url.toString()
                notifyBridge()
                // A null request becomes "" and fails the test; a playlist URL posts
                // postDeferredSetup after the bridge notification.
                if ((request?.url ?: "").toString().startsWith("https://m.youtube.com/playlist")) record.postDeferredSetup()
                return super.shouldInterceptRequest(view, request)
            }
            is YouTubeLibraryView -> {
                request?.url.toString()
                notifyBridge()
                if ((request?.url ?: "").toString().startsWith("https://m.youtube.com/playlist")) record.postDeferredSetup()
                return super.shouldInterceptRequest(view, request)
            }
            is YouTubeLoginView -> return super.shouldInterceptRequest(view, request)
            is YouTubePlaylistView -> {
                // For a null request the text is "null", which fails the test; here setup is
                // posted before notifyBridge, the reverse of the channel and library branches.
                if (request?.url.toString().startsWith("https://m.youtube.com/playlist")) {
                    record.postDeferredSetup()
                }
                request?.url.toString()
                notifyBridge()
                return super.shouldInterceptRequest(view, request)
            }
            is YouTubeSearchView -> {
            }
            else -> return super.shouldInterceptRequest(view, request)
        }
        request?.url.toString()
        // Only the search view reaches this tail.
        notifyBridge()
        return super.shouldInterceptRequest(view, request)
    }

    /**
     * Channel views get ChannelPageScriptTask code 1, library and search views an
     * AppDispatchRunnable, playlist views PlaylistViewTask code 0; other types post nothing.
     * Called per intercepted request, so it can post many times per page.
     */
    private fun notifyBridge() {
        when (record) {
            is YouTubeChannelView -> {
                record.bridgeHandler.post(ChannelPageScriptTask(record, 1))
            }
            is YouTubeLibraryView -> {
                record.bridgeHandler.post(AppDispatchRunnable(record))
            }
            is YouTubePlaylistView -> {
                record.bridgeHandler.post(PlaylistViewTask(record, 0))
            }
            is YouTubeSearchView -> {
                record.bridgeHandler.post(AppDispatchRunnable(record))
            }
        }
    }

    companion object {
        const val defaultKind = 0
    }
}
