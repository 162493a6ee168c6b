/*
 * Prepares the cookie store and opens the YouTube sign-in flow in a WebView. It also exposes two
 * callbacks that start out null and a logged flag that starts out true.
 */
package com.lorrenia.list

import android.content.Context
import android.util.AttributeSet
import android.webkit.CookieManager
import app.channels.LoginChromeClient
import app.channels.YouTubeWebViewClient
import com.lorrenia.widget.AcceptLanguageWebView

class YouTubeLoginView(context: Context, attrs: AttributeSet?) :
    AcceptLanguageWebView(context, attrs) {
    internal val loginUrl =
        "https://accounts.google.com/signin/v2/identifier?service=youtube&uilel=3&passive=true&continue=https%3A%2F%2Fwww.youtube.com%2Fsignin%3Faction_handle_signin%3Dtrue%26app%3Dm%26next%3Dhttps%253A%252F%252Fm.youtube.com%252Ffeed%252Fsubscriptions&flowName=GlifWebSignIn&flowEntry=ServiceLogin"
    internal val subscriptionsUrl = "https://m.youtube.com/feed/subscriptions"

    var loginUnit: (() -> Unit)? = null
    var loginFailCauseKids: (() -> Unit)? = null
    var logged = true

    init {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookies are accepted only for this WebView instance.
        cookieManager.setAcceptThirdPartyCookies(this, true)

        @Suppress("SpellCheckingInspection")
        runCatching {
            cookieManager.setCookie(
                "https://m.youtube.com",
                "PREF=" + (if (isDarkTheme()) "f4=4000000&f6=400" else "f4=4000000") +
                        "; Domain=.youtube.com"
            )
            cookieManager.flush()
        }

        webChromeClient = LoginChromeClient()
        webViewClient = YouTubeWebViewClient(this)
        loadUrl(loginUrl)
    }
}
