/*
 * Hosts a LandingWebView in an activity that is opened through start with a URL and an event-page
 * flag. onCreate builds the view binding by hand and reads both extras, and it finishes at once if
 * the URL is empty. Otherwise it wires the page and chrome clients, the popup container and, for
 * event pages only, a JavaScript bridge, and then loads the URL. Back presses go to the web view's
 * own handling first.
 */
package com.lorrenia.landing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding2.ActivityLandingBinding
import app.landing2.LandingWebViewClient
import app.landing2.PopupChromeClient
import com.lorrenia.R
import invite.AppBridge
import app.imageutil.setFullscreen

class LandingWebViewActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLandingBinding
    private var url = ""
    private var eventPage = false

    /**
     * Web view back navigation, including popup views, takes priority, and the dispatcher is used
     * only when there is nothing to go back to.
     */
    override fun onBackPressed() {
        if (binding.landingWebView.canGoBack()) {
            binding.landingWebView.goBack()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullscreen(window, false)

        val view = layoutInflater.inflate(R.layout.landing_web_view_activity, null, false)

        // Fails on the first required child view that is missing from the layout
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // Each lookup throws with the resource name of the missing view, so a layout lacking any
        // of these five IDs fails here rather than later.
        binding = run {
            val closeButton = requireChild<ImageView>(R.id.closeButton)
            val closeContainer = requireChild<LinearLayout>(R.id.closeContainer)
            val landingWebView = requireChild<LandingWebView>(R.id.landingWebView)
            val popupContainer = requireChild<RelativeLayout>(R.id.popupContainer)
            val webViewContainer = requireChild<RelativeLayout>(R.id.webViewContainer)
            ActivityLandingBinding(
                view as ConstraintLayout,
                closeButton,
                closeContainer,
                landingWebView,
                popupContainer,
                webViewContainer
            )
        }
        setContentView(binding.root)

        // These extra keys must match the ones start writes. A missing URL becomes the empty
        // string, which is handled just below.
        url = intent.getStringExtra("url") ?: ""
        eventPage = intent.getBooleanExtra("isEventPage", false)
        if (url.isEmpty()) {
            finish()
            return
        }

        binding.run {
            closeContainer.setOnClickListener { finish() }

            landingWebView.apply {
                pageClient = LandingWebViewClient(this)
                // chromeClient is assigned before popupContainer so that the container setter
                // passes the layout to this new client.
                chromeClient = PopupChromeClient(this)
                popupContainer = binding.popupContainer
                if (eventPage) {
                    // The page can call AppBridge under the name LorreNia only when the activity
                    // was started as an event page.
                    addJavascriptInterface(AppBridge(landingWebView), "LorreNia")
                }
            }

            landingWebView.loadUrl(url)
        }
    }

    companion object {
        fun start(context: Context, url: String, isEventPage: Boolean) {
            val intent = Intent(context, LandingWebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("isEventPage", isEventPage)
            context.startActivity(intent)
        }
    }
}
