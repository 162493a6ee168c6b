/*
 * Routes web view navigation by URL scheme. URLs whose scheme starts with http, javascript or file
 * (ignoring case) load normally, and other schemes are kept out of the web view. Both
 * shouldInterceptRequest overloads share one rule: on a view whose id is -1, a non-blank, non-web
 * URL makes them post an InterceptRunnable to the wrapped view's Activity thread, block the
 * request thread for 500 ms and return null. shouldOverrideUrlLoading consumes about:blank and
 * non-web URLs, and launches most of the latter as browsable intents.
 */
package app.landing2

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.lorrenia.landing.LandingWebView

import app.imageutil.isContextActive

/**
 * LandingWebViewClient
 * try nativeIntent
 */
class LandingWebViewClient(val webView: LandingWebView) : WebViewClient() {
    fun isWebScheme(u: String?): Boolean {
        val scheme: String = ((u ?: "").split(":").getOrNull(0)).orEmpty()

        return if (scheme.isEmpty()) {
            false

        } else when {
            scheme.startsWith("http", true) -> {
                true
            }

            scheme.startsWith("javascript", true) -> {
                true
            }

            scheme.startsWith("file", true) -> {
                true
            }

            else -> {
                false
            }
        }
    }

    /***
     * shouldInterceptRequest
     *
     * @param v WebView
     * @param r WebResourceRequest
     * @return WebResourceResponse?
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldInterceptRequest(v: WebView?, r: WebResourceRequest?): WebResourceResponse? {
        // Only views with no id (View.NO_ID) are handled here. For non-blank, non-web URLs an
        // InterceptRunnable is posted to the UI thread.
        return if (v?.id == -1) {
            val url = r?.url?.toString()
            if (!url.isNullOrEmpty() && "about:blank" != url && !isWebScheme(url)) {
                // The runnable is posted only while the wrapped view's context reports itself
                // active; otherwise the default response is used.
                if (webView.context?.isContextActive() == true) {
                    (webView.context as Activity).runOnUiThread(
                        InterceptRunnable(v)
                    )

                    try {
                        // The request thread waits 500 ms after posting. An interrupt is
                        // swallowed, and null is still returned, which lets the web view load the
                        // request itself.
                        Thread.sleep(500)
                    } catch (t: Throwable) {
                    }

                    null

                } else {
                    //no active
                    super.shouldInterceptRequest(v, r)
                }

            } else
                super.shouldInterceptRequest(v, r)
        } else {
            super.shouldInterceptRequest(v, r)
        }
    }

    /**
     * shouldOverrideUrlLoading
     *
     * @param view WebView?
     * @param url String?
     * @return Boolean
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (!url.isNullOrEmpty()) {
            // Returning true keeps the view from loading about:blank.
            if ("about:blank" == url) {
                return true
            }

            if (!this.isWebScheme(url)) {
                try {
                    if (view != null && "about:blank" != url) {
                        // URLs with this prefix are consumed without launching anything.
                        if (url.startsWith("naversearchapp://addshortcut")) {
                            //ignore
                        } else {
                            // URI_INTENT_SCHEME parses intent: URIs. Clearing component and
                            // selector and adding CATEGORY_BROWSABLE leaves only activities that
                            // accept browsable intents. The assigned flags replace any flags
                            // parsed from the URI.
                            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.component = null
                            intent.selector = null
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            webView.context?.startActivity(intent)
                        }
                    }
                } catch (t: Throwable) {
                    //no handler
                }
                // Whether the launch succeeded, failed to parse or found no handler, the non-web
                // URL is never loaded in the view.
                return true
            }
        }

        return super.shouldOverrideUrlLoading(view, url)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        // The string overload applies the same rule as the WebResourceRequest overload above.
        return if (view?.id == -1) {
            if (!url.isNullOrEmpty() && "about:blank" != url && !isWebScheme(url)) {
                if (webView.context?.isContextActive() == true) {
                    (webView.context as Activity).runOnUiThread(
                        InterceptRunnable(view)
                    )

                    try {
                        Thread.sleep(500)
                    } catch (t: Throwable) {
                    }

                    null

                } else {
                    //no active
                    super.shouldInterceptRequest(view, url)
                }

            } else
                super.shouldInterceptRequest(view, url)
        } else {
            super.shouldInterceptRequest(view, url)
        }
    }
}
