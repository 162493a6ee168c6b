package app.landing2

import android.webkit.WebView

/**
 * Stops a popup that is loading a non-web scheme, which the WebView itself cannot show.
 */
class InterceptRunnable(private val view: WebView) : Runnable {
    override fun run() {
        view.stopLoading()
    }
}
