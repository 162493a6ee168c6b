package invite

import android.webkit.JavascriptInterface
import app.util.createScope
import com.lorrenia.landing.LandingWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The event page's bridge, named "LorreNia". The page passes the share target's label, e.g.
 * "KAKAO"; an unknown label does nothing.
 */
class AppBridge(private val webView: LandingWebView) {

    @JavascriptInterface
    fun onShareClick(shareType: String?) {
        val target = ShareTarget.values().find { it.label == shareType } ?: return
        createScope(Dispatchers.Main).launch {
            app.landing2.shareClick(target, webView)
        }
    }
}
