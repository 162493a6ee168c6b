/*
 * Hosts windows that pages open as stacked LandingWebView children of containerLayout, which must
 * be assigned before popups can be shown. onCreateWindow adds a full-size popup on top and gives
 * it this same client, so nested popups stack. It then hands the popup back through the
 * WebViewTransport message. onCloseWindow pops the top child and hides the container when at most
 * one child was left. getTopWebView returns the last-added child only while the container is
 * visible.
 */
package app.landing2

import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.RelativeLayout

import com.lorrenia.landing.LandingWebView

class PopupChromeClient(val webView: LandingWebView) : WebChromeClient() {
    var containerLayout: RelativeLayout? = null

    fun getTopWebView(): LandingWebView? {
        val parent = containerLayout
        if (parent != null && parent.visibility == View.VISIBLE && parent.childCount > 0) {
            return try {
                val child = parent.getChildAt(parent.childCount - 1)
                child as? LandingWebView
            } catch (e: Throwable) {
                null
            }
        }
        return null
    }

    override fun onCloseWindow(window: WebView?) {
        super.onCloseWindow(window)
        val childCount = containerLayout?.childCount ?: 0
        // The closing window is not looked up. With two or more children only the last one is
        // removed, and otherwise all are cleared and the container is set to GONE.
        if (childCount > 1) {
            containerLayout?.removeViewAt(childCount - 1)
            containerLayout?.visibility = View.VISIBLE
        } else {
            containerLayout?.removeAllViews()
            containerLayout?.visibility = View.GONE
        }
    }

    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        return try {
            val popupWebView = LandingWebView(webView.context).apply {
                webChromeClient = this@PopupChromeClient
            }

            val pv = containerLayout
            // With no container, nothing is attached and resultMsg is not sent, yet true is still
            // returned.
            if (pv != null) {
                pv.addView(
                    popupWebView, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                pv.visibility = View.VISIBLE

                val webViewTransport =
                    (resultMsg?.obj as? WebView.WebViewTransport)
                webViewTransport?.webView = popupWebView
                // Sending the message delivers the transport, so the engine loads the new window
                // into popupWebView.
                resultMsg?.sendToTarget()

            }
            true
        } catch (t: Throwable) {
            // Any exception reports false, so no window is created.
            false
        }
    }
}
