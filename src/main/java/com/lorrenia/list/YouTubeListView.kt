/*
 * Wraps the web page of one home tab and keeps the load state that the bridge and helper objects
 * read and change. The tab fragment wires in an adapter, a refresh layout, a scroll callback and a
 * load-more callback. reload resets the counters and loads the tab's URL again,
 * onLoginStateChanged asks for more items by paging down, and the set and report methods hand
 * incoming results to helper objects built with this view. setLoading updates the flag and
 * notifies the fragment, while reload sets the flag directly.
 */
package com.lorrenia.list

import android.content.Context
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.ScreenType
import app.binding.DataSetManager
import app.channels.ChannelListUpdater
import app.channels.EmptyResultReporter
import app.channels.ListViewBridge
import app.channels.QueryResultUpdater
import app.channels.SubscribedChannel
import app.channels.SubscribedListStopLoading
import app.channels.YouTubeWebViewClient
import com.lorrenia.response.BannerResponse
import com.lorrenia.widget.AcceptLanguageWebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lorrenia.api.DeviceInfoServiceConfig
import settings.isYes
import java.util.Locale

/**
 * One hidden page per home tab. Its items reach the screen through [ListViewBridge] and the
 * adapter set by the tab fragment.
 */
class YouTubeListView(context: Context) : AcceptLanguageWebView(context) {
    /**
     * Each tab pairs the page it loads with the screen type returned by getScreenType.
     */
    enum class ListTab(val url: String, private val type: ScreenType) {
        RECOMMEND("https://m.youtube.com/", ScreenType.RECOM_TAB),
        TRENDING("https://m.youtube.com/feed/trending", ScreenType.TRENDING_TAB),
        SUBSCRIPTIONS("https://m.youtube.com/feed/subscriptions", ScreenType.SUBSCRIPTION_TAB),
        HISTORY("https://m.youtube.com/feed/history", ScreenType.HISTORY_TAB);

        fun getScreenType(): ScreenType = type
    }

    object Constants {
        const val INITIAL_VALUE = 0
    }

    /**
     * While this is null no tab is set, and reload returns without doing anything.
     */
    var tab: ListTab? = null
    var currentUrl: String? = null
        /**
         * Set only by reload, to the tab URL it last loaded.
         */
        private set
    var logged = true
    var isDestroying = false
    /**
     * Cleared by reload together with reportedEmpty, so each fresh load counts its results and
     * reports emptiness from scratch.
     */
    var queryResultLength = 0
    var reportedEmpty = false
    var lastEmptyResultUrl: String? = null
    val dataSet = DataSetManager<YouTubeListItem>()
    var channels: MutableList<SubscribedChannel> = mutableListOf()
    var headerUpdatePending = true
    var recommendHeaderItems: List<BannerResponse> = emptyList()

    private var loading = false
    private var listAdapter: ((List<Pair<Int, Any>>) -> Unit)? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var scrollYCallback: ((Int) -> Unit)? = null
    private var loginContainer: View? = null
    private var onLoadingMore: ((Boolean) -> Unit)? = null

    init {
        syncCookies()
        webViewClient = YouTubeWebViewClient(this)
        // Page JavaScript reaches ListViewBridge under the name YouTubeListBridge, so that name
        // must match what the page calls.
        addJavascriptInterface(ListViewBridge(this), "YouTubeListBridge")
    }

    val isLoading: Boolean
        get() = loading

    /**
     * The load-more callback hears every change; a change to false also stops the pull-to-refresh
     * spinner.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        onLoadingMore?.invoke(loading)
        if (!loading) {
            refreshLayout?.isRefreshing = false
        }
    }

    fun getAdapter() = listAdapter

    fun setAdapter(adapter: ((List<Pair<Int, Any>>) -> Unit)?) {
        listAdapter = adapter
    }

    fun setRefreshLayout(layout: SwipeRefreshLayout?) {
        refreshLayout = layout
    }

    fun setScrollYCallback(callback: ((Int) -> Unit)?) {
        scrollYCallback = callback
    }

    fun getLoginContainer() = loginContainer

    fun setLoginContainer(container: View?) {
        loginContainer = container
    }

    fun setOnLoadingMore(callback: ((Boolean) -> Unit)?) {
        onLoadingMore = callback
    }

    /**
     * Starts the tab over: the items, channels and result counters of the last load are dropped
     * before the tab's page is loaded again.
     */
    override fun reload() {
        val url = tab?.url ?: return
        // The field is set directly, so the load-more callback is not told about this reload.
        loading = true
        queryResultLength = 0
        reportedEmpty = false
        headerUpdatePending = true
        channels = mutableListOf()
        currentUrl = url
        // Clearing the data set and loading the page run on the main dispatcher, where WebView
        // calls must run; launch returns at once, so both happen after reload has returned.
        CoroutineScope(Dispatchers.Main).launch {
            dataSet.clear()
            loadUrl(url)
        }
    }

    /**
     * Scrolls the page to its end, where the site appends the next items; the bridge clears the
     * loading state when they arrive.
     */
    fun onLoginStateChanged() {
        // A page-down while a load is already running is skipped, so a request is not sent twice.
        if (!loading) {
            setLoading(true)
            pageDown(true)
        }
    }

    suspend fun setVideoItems(items: List<YouTubeListItem>) {
        // The items are copied into a new list, so later changes by the caller do not reach the
        // updater.
        QueryResultUpdater(this, ArrayList(items)).update()
    }

    fun setSubscribedChannels(list: MutableList<SubscribedChannel>) {
        ChannelListUpdater(this, list).applyChannels()
    }

    fun stopSubscribedListLoading() {
        SubscribedListStopLoading(this).stop()
    }

    fun reportEmpty() {
        EmptyResultReporter(this).report()
    }

    /**
     * Fetches the recommend tab's banners; a failed request leaves the header empty.
     */
    suspend fun updateHeader() {
        // Cleared before the request, so the flag reads false even when the fetch fails or returns
        // nothing.
        headerUpdatePending = false
        // A thrown exception, a missing body or a response whose resultYn is not yes all end in an
        // empty list.
        recommendHeaderItems = runCatching {
            DeviceInfoServiceConfig.createService(context)
                .fetchBanners("2.10", Locale.getDefault().language)
                .body()
                ?.takeIf { it.resultYn.isYes() }
                ?.entity
        }.getOrNull() ?: emptyList()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Hands the new vertical scroll offset t to the fragment's callback.
        scrollYCallback?.invoke(t)
    }

    override fun destroy() {
        // Set before super.destroy, so the flag is already true while the WebView is torn down.
        isDestroying = true
        super.destroy()
    }
}
