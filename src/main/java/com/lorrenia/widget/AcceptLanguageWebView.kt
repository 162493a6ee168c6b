/*
 * A WebView base class that turns on JavaScript, DOM storage and autoplay without a gesture,
 * bypasses the cache, caps text zoom at 100, picks forced dark rendering from the app theme, and
 * sends the device language as Accept-Language on every loadUrl. Setting lifecycleOwner ties
 * destroy to that owner's ON_DESTROY. The screenType property classifies the view by its subclass,
 * and both handleWatchUrl and trackEvent pass it on with the runners they post. syncCookies feeds
 * CookieManager with stored cookies plus a theme-dependent cookie, so it must run before pages
 * that need them load.
 */
package com.lorrenia.widget

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.webkit.WebSettingsCompat
import app.channels.ShareBridge
import app.webactions.PlayVideoRunner
import app.webactions.PostRequestRunner
import app.webactions.ShareScriptRunner
import analytics.ScreenType
import com.lorrenia.R
import com.lorrenia.YouTubePlayerApplication
import com.lorrenia.list.YouTubeChannelView
import com.lorrenia.list.YouTubeLibraryView
import com.lorrenia.list.YouTubeListView
import com.lorrenia.list.YouTubePlaylistView
import com.lorrenia.list.YouTubeSearchView
import com.lorrenia.list.YouTubeWatchView
import com.lorrenia.provider.PrefProvider
import java.util.HashMap
import java.util.Locale
import app.imageutil.AppPreferences

@SuppressLint("SetJavaScriptEnabled", "RequiresFeature")
open class AcceptLanguageWebView : WebView, LifecycleObserver {
    companion object {
        /**
         * Forced-dark mode used whenever isDarkTheme returns false.
         */
        const val DEFAULT_FLAG = WebSettingsCompat.FORCE_DARK_OFF
    }
    /**
     * The first matching subclass branch wins; a list view with no tab, or any unlisted subclass,
     * reports UNKNOWN.
     */
    private val screenType: ScreenType
        get() = when (this) {
            is YouTubeListView -> tab?.getScreenType() ?: ScreenType.UNKNOWN
            is YouTubeChannelView -> ScreenType.YOUTUBE_CHANNEL
            is YouTubeSearchView -> ScreenType.SEARCH_RESULT
            is YouTubeLibraryView -> ScreenType.LIBRARY
            is YouTubePlaylistView  -> ScreenType.YOUTUBE_PLAYLIST
            else -> ScreenType.UNKNOWN
        }
    var lifecycleOwner : LifecycleOwner? = null
        set(value) {
            field = value
            // A non-null owner gets this view as an observer, so the annotated destroy runs on
            // ON_DESTROY; any failure to register is swallowed.
            if (value != null) {
                runCatching {
                    value.lifecycle.addObserver(this)
                }
            }
        }

    /**
     * Starts near zero, so the first runThrottled call passes once elapsedRealtime reaches the
     * interval.
     */
    var lastEventOccurredTime = 1L
    var eventIntervalLimit = 300L
    val bridgeHandler : Handler = Handler(Looper.getMainLooper())
    /**
     * Drops, rather than queues, any action within eventIntervalLimit ms of the previous one: last
     * run at 800 and now 1000 gives 200 < 300, so the action is skipped. The timestamp is taken
     * after the action finishes.
     */
    fun runThrottled(action: () -> Unit) {
        if (SystemClock.elapsedRealtime() - lastEventOccurredTime >= eventIntervalLimit) {
            action()
            lastEventOccurredTime = SystemClock.elapsedRealtime()
        }
    }
    /**
     * Both constructors apply the same settings; change them together.
     */
    constructor(context : Context) : super(context) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        settings.javaScriptEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.domStorageEnabled = true
        if (settings.textZoom > 100) {
            settings.textZoom = 100
        }
        runCatching {
            // Forced dark may be unsupported on the device's WebView, so the failure is ignored
            // and the default rendering stays.
            WebSettingsCompat.setForceDark(settings, if(isDarkTheme()) WebSettingsCompat.FORCE_DARK_ON else DEFAULT_FLAG)
        }
        WebView.setWebContentsDebuggingEnabled(false)
        setBackgroundColor(ResourcesCompat.getColor(resources, R.color.main_background_sub, null))
    }

    constructor(context : Context, attrs : AttributeSet?) : super(context, attrs) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        settings.javaScriptEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.domStorageEnabled = true
        if (settings.textZoom > 100) {
            settings.textZoom = 100
        }
        runCatching {
            WebSettingsCompat.setForceDark(settings, if(isDarkTheme()) WebSettingsCompat.FORCE_DARK_ON else DEFAULT_FLAG)
        }
        WebView.setWebContentsDebuggingEnabled(false)
        setBackgroundColor(ResourcesCompat.getColor(resources, R.color.main_background_sub, null))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun destroy() {
        // Cleanup errors are swallowed so that super.destroy is always reached.
        runCatching {
            lifecycleOwner?.lifecycle?.removeObserver(this)
            stopLoading()
            // The cast throws when the view has no parent; the inner guard lets the rest of the
            // cleanup continue.
            runCatching {
                (parent as ViewGroup).removeView(this)
            }
            this.removeAllViews()
            if (this is YouTubeWatchView) {
                playerView = null
            }
        }
        super.destroy()
    }

    fun handleWatchUrl(url : String?, handler: Handler): Boolean {
        if (url == null || !url.startsWith("https://m.youtube.com/watch")) {
            return true
        }
        runCatching {
            val uri = Uri.parse(url) ?: return true
            val id = uri.getQueryParameter("v") ?: return true
            val list = uri.getQueryParameter("list") ?: ""
            val index = uri.getQueryParameter("index") ?: "1"
            handler.post(
                PlayVideoRunner(list, this, id, screenType, index.toInt())
            )
        }
        return true
    }

    fun postDeferredSetup() {
        post(ShareScriptRunner(this, 1))
    }

    fun addYouTubeBridge() {
        addJavascriptInterface(ShareBridge(this), "YouTubeActionBridge")
    }

    /**
     * Starts from the R.bool.isDark resource; when the context is the application, design 1 forces
     * light and 2 forces dark, and any other value keeps the resource value.
     */
    fun isDarkTheme(): Boolean {
        var currentTheme = resources.getBoolean(R.bool.isDark)
        if (context is YouTubePlayerApplication) {
            if (AppPreferences.getInstance(context).getDesign() == 1) {
                currentTheme = false
            } else if (AppPreferences.getInstance(context).getDesign() == 2) {
                currentTheme = true
            }
        }
        return currentTheme
    }

    override fun loadUrl(url: String) {
        // Only the language code is sent, so a default locale of en_US gives "en".
        val extraHeaders = HashMap<String, String>()
        extraHeaders["Accept-Language"] = Locale.getDefault().language
        super.loadUrl(url, extraHeaders)
    }

    /**
     * A missing channel URL is reported as "UNKNOWN". screenType is read before throttling, and a
     * throttled call is dropped with no retry.
     */
    fun trackEvent(url: String, thumbnail: String?, videoId: String?, safeChannelUrl: String?, title: String?, subtitle: String?) {
        val safeChannelUrl = safeChannelUrl ?: "UNKNOWN"
        val screenType = screenType
        runThrottled {
            this.post(PostRequestRunner(url, thumbnail, videoId, screenType, safeChannelUrl, title, subtitle))
        }
    }

    /**
     * skipYouTube skips restoring the stored cookie string but still sets the theme cookie.
     */
    fun syncCookies(skipYouTube: Boolean = false) {
        CookieManager.getInstance()?.apply {
            setAcceptCookie(true)
            if (!skipYouTube) {
                runCatching {
                    val preferences = AppPreferences.getInstance(context)
                    val raw = PrefProvider.getString(preferences.context, ".youtube.com.cookie", null)
                    // The stored string is split on "; " and each piece is set with the
                    // .youtube.com domain: "A=1; B=2" becomes "A=1; Domain=.youtube.com" and "B=2;
                    // Domain=.youtube.com".
                    raw?.split("; ")?.forEach { piece ->
                        setCookie("https://m.youtube.com", "$piece; Domain=.youtube.com")
                    }
                }
            }
            runCatching {
                // The cookie value depends on isDarkTheme, so calling syncCookies again after a
                // theme change updates it.
                val desktopHeaderValue: String = if (isDarkTheme()) "PREF=f4=4000000&f6=400" else "PREF=f4=4000000"
                setCookie("http://m.youtube.com", "$desktopHeaderValue; Domain=.youtube.com")
            }
        }
    }
}
