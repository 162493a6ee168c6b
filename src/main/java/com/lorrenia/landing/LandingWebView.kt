/*
 * Extends WebView into a landing-page browser that runs JavaScript, lets pages open popup windows,
 * and keeps DOM storage and zoom. Its page client and chrome client are built around this view in
 * init, and the chrome client gets the popup container whenever one is set. Back navigation goes
 * through the chrome client first: while it reports a top web view, back steps through that view's
 * history or asks it to close, and only otherwise uses this view's own history.
 */
package com.lorrenia.landing

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout
import app.landing2.LandingWebViewClient
import app.landing2.PopupChromeClient

@SuppressLint("SetJavaScriptEnabled")
class LandingWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {
    var pageClient: LandingWebViewClient? = null
        set(value) {
            field = value
            // A null value is not passed on, so the WebView keeps whatever client it had.
            value?.let { super.setWebViewClient(it) }
        }

    var chromeClient: PopupChromeClient? = null
        set(value) {
            field = value
            webChromeClient = value
        }
    var popupContainer: RelativeLayout? = null
        set(value) {
            field = value
            // This reaches only the chrome client set at this moment, so chromeClient must be
            // assigned before popupContainer.
            chromeClient?.containerLayout = value
        }

    var popupVisible = false

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus(View.FOCUS_DOWN)

        with(settings) {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
            loadWithOverviewMode = true
            databaseEnabled = true
            domStorageEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            builtInZoomControls = true
            displayZoomControls = false
        }

        isVerticalScrollBarEnabled = true
        isScrollbarFadingEnabled = true
        scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

        pageClient = LandingWebViewClient(this)
        chromeClient = PopupChromeClient(this)
    }

    override fun canGoBack(): Boolean {
        // Returning true whenever a top web view exists lets a back press reach goBack even when
        // this view has no history.
        return if (chromeClient?.getTopWebView() != null) {
            true
        } else {
            super.canGoBack()
        }
    }

    override fun goBack() {
        if (chromeClient?.getTopWebView() != null) {
            if (chromeClient?.getTopWebView()?.canGoBack() == true) {
                chromeClient?.getTopWebView()?.goBack()
            } else {
                chromeClient?.getTopWebView()?.loadUrl("javascript:window.close()")
            }
        } else {
            super.goBack()
        }
    }
}
