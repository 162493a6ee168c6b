package app.dispatch

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.EventBus
import app.events.MoveToChannelEvent
import app.imageutil.getScreenHeight
import app.imageutil.setFullscreen
import app.player.controller.controllerLaunchBlock
import app.ui.ExpandOnDragCallback
import app.ui.PipTutorialDialog
import databinding.EnterInvitationCodeDialogBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorrenia.R
import com.lorrenia.list.YouTubeLibraryView
import com.lorrenia.list.YouTubeListView
import com.lorrenia.list.YouTubeLoginView
import com.lorrenia.list.YouTubeSearchView
import com.lorrenia.player.YouTubeFullscreenActivity
import com.lorrenia.player.YouTubePlayerView
import kotlinx.coroutines.launch
import share.ShareSheetDialog

/**
 * The app's own kinds of DispatchRunnable: a posted action, selected by [kind], on [target].
 */
class AppDispatchRunnable private constructor(
    val kind: Int,
    val target: Any,
) : Runnable {
    constructor(target: PipTutorialDialog) : this(13, target)
    constructor(target: YouTubeLibraryView) : this(14, target)
    constructor(target: YouTubeListView) : this(15, target)
    constructor(target: YouTubeLoginView) : this(16, target)
    constructor(target: YouTubeSearchView) : this(17, target)
    constructor(target: String) : this(18, target)
    constructor(target: YouTubeFullscreenActivity) : this(20, target)
    constructor(target: EnterInvitationCodeDialogBinding) : this(21, target)
    constructor(target: ShareSheetDialog) : this(22, target)
    constructor(target: RecyclerView) : this(23, target)

    /**
     * Kinds 13 to 22 are matched explicitly, so only kind 23, a RecyclerView, reaches the else
     * branch.
     */
    override fun run() {
        when (kind) {
            13 -> {
                val sheet = target as PipTutorialDialog
                // dismissAllowingStateLoss lets a tap that arrives after the state is saved close
                // the sheet without throwing.
                sheet.binding.iconView.setOnClickListener {
                    sheet.dismissAllowingStateLoss()
                }
                sheet.context?.let {
                    val screenHeight = getScreenHeight(it)
                    // The height is the screen height minus the sheet's position minus 2. For
                    // example, 2000 - 600 - 2 = 1398. With no context the height stays as it was,
                    // but the layout request below still runs.
                    sheet.binding.root.layoutParams.height = screenHeight - sheet.position - 2
                }
                sheet.binding.root.requestLayout()

                // With no dialog, or no bottom sheet view in it, the behavior and bar colors are
                // left untouched.
                sheet.dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let { contentView ->
                    val behavior = BottomSheetBehavior.from(contentView)
                    behavior.skipCollapsed = true
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.isHideable = false
                    behavior.setBottomSheetCallback(ExpandOnDragCallback(behavior))
                    // Only light themes get white bars, and the light-icon flags keep the bar
                    // icons visible on white. API 26 and up gets both flags, API 23 to 25 only the
                    // status-bar one, and older versions none. The assignment replaces every other
                    // system UI flag on the decor view.
                    if (!contentView.resources.getBoolean(R.bool.isDark)) {
                        sheet.dialog?.window?.statusBarColor = Color.WHITE
                        sheet.dialog?.window?.navigationBarColor = Color.WHITE
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            sheet.dialog?.window?.decorView?.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            sheet.dialog?.window?.decorView?.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                    }
                }
            }
            14 -> {
                // The theme2 value below needs an opaque color so that toHexString yields eight
                // digits. For example, 0xFF1E1E1E gives "ff1e1e1e", and dropping two characters
                // leaves "1e1e1e".
                val view = target as YouTubeLibraryView
                // Background color as hex without the alpha byte
                val theme2 = Integer.toHexString(
                    ResourcesCompat.getColor(
                        view.resources,
                        R.color.main_background_sub,
                        view.context.theme
                    )
                ).substring(2)
                // The style element carries the class "injected", and the trailing loop removes
                // every earlier element of that class. Running this again leaves only the newest
                // style in the page.
                view.loadUrl(
                    "javascript:new function() {var style = `\n    ytm-single-column-watch-next-results-renderer {\n        background-color: #" +
                        theme2 +
                        ";\n        background-color: black;\n        position: absolute;\n        top: 48px;\n    }\n\n    ytm-header header, .player-size, ytm-mobile-topbar-renderer, #player-container-id, ytm-pivot-bar-renderer, .ytm-autonav-bar .cbox {\n        display: none !important;\n    }\n\n    ytm-single-column-watch-next-results-renderer {\n        top: 0 !important;\n    }\n\n    .sticky-player {\n        padding-top: 0 !important;\n    }\n\n    .mobile-topbar-header {\n        box-shadow: none !important;\n    }\n    .page-container { background-color : #" +
                        theme2 +
                        ";}`;\n\nvar styleElement = document.createElement(\"style\");\nstyleElement.className = \"injected\";styleElement.type = \"text/css\";\nstyleElement.innerHTML = style;\ndocument.head.appendChild(styleElement);\ntry {    var elements = document.getElementsByClassName('injected');\n   for (i = 1; i < elements.length; i++) {\n       elements[elements.length - 1 - i].remove();\n   }} catch (e) { }\n};"
                )
                // The interval reruns every 100 ms, so links added to the page after injection
                // also get target _blank.
                view.loadUrl(
                    "javascript:new function() {try { clearTimeout(targetChange) } catch (e) { }targetChange = setInterval(function() {    try {       var elements = document.querySelectorAll('a[href*=\"/watch?v=\"]');       for (var i=0; i < elements.length; i++) {           elements[i].setAttribute(\"target\", \"_blank\");       } } catch (e) { }}, 100);}"
                )
            }
            15 -> {
                val view = target as YouTubeListView
                // A null url makes the safe call yield null, and != true lets that through.
                // Scripts are injected when the url is unknown. Only pages whose url contains this
                // host, in any letter case, are skipped.
                if (view.url?.contains("myactivity.google.com", true) != true) {
                    view.loadUrl(
                        "javascript:new function() {var style = `\n    ytm-single-column-watch-next-results-renderer {\n        background-color: " +
                            (if (view.isDarkTheme()) "#141414" else "#ffffff") +
                            ";\n        position: absolute;\n        top: 48px;\n    }\n\n    ytm-header header, .player-size, ytm-mobile-topbar-renderer, #player-container-id, ytm-pivot-bar-renderer, .ytm-autonav-bar .cbox {\n        display: none !important;\n    }\n\n    ytm-single-column-watch-next-results-renderer {\n        top: 0 !important;\n    }\n\n    .sticky-player {\n        padding-top: 0 !important;\n    }\n\n    .mobile-topbar-header {\n        box-shadow: none !important;\n    }\n`;\n\nvar styleElement = document.createElement(\"style\");\nstyleElement.className = \"injected\";styleElement.type = \"text/css\";\nstyleElement.innerHTML = style;\ndocument.head.appendChild(styleElement);\ntry {    var elements = document.getElementsByClassName('injected');\n   for (i = 1; i < elements.length; i++) {\n       elements[elements.length - 1 - i].remove();\n   }} catch (e) { }\n};"
                    )
                }
                if (view.url?.contains("myactivity.google.com", true) != true) {
                    // Watch links lose their href and call YouTubeListBridge.watch with the full
                    // link instead, so the page itself no longer navigates on those taps.
                    view.loadUrl(
                        "javascript:new function() {try { clearTimeout(targetChange) } catch (e) { }var targetChange = setInterval(function() {   try {       var originItems = document.querySelectorAll(\"a[href*='/watch?v=']\");       for (i = 0; i < originItems.length; i++) {           var href = originItems[i].href;           originItems[i].removeAttribute('href');           originItems[i].setAttribute('onclick', 'YouTubeListBridge.watch(\"' + href + '\");');       }   } catch (e) { }}, 100);}"
                    )
                }
                // Channel links are rewritten only on the subscriptions tab and, like the scripts
                // above, never on pages at that host.
                if (view.url?.contains(
                    "myactivity.google.com",
                    true
                ) != true && view.tab == YouTubeListView.ListTab.SUBSCRIPTIONS
                ) {
                    // Each pass copies href into originHref before removing it. Later passes over
                    // the same link, which then has no href, reuse the saved value for the
                    // onChannelClick call.
                    view.loadUrl(
                        "javascript:new function() {\n    try { clearTimeout(channelInjector); } catch (e) {}\n    var channelInjector = setInterval(function() {\n        try {\n            var elements = document.querySelectorAll('a[href*=\"/channel/\"], a[href*=\"/user/\"]');\n            \n            for (var i = 0; i < elements.length; i++) {\n                var href = elements[i].getAttribute('href');\n                \n                if (!href || href == '' || href == null) {\n                    href = elements[i].getAttribute('originHref');\n                }\n                \n                elements[i].removeAttribute('href');\n                elements[i].setAttribute('originHref', href);\n                \n                var onClick = 'YouTubeListBridge.onChannelClick(\"' + href + '\")';\n                elements[i].setAttribute('onclick', onClick);\n            }\n        } catch (e) { }\n    }, 100);\n}"
                    )
                }
            }
            // Nothing happens when no loginFailCauseKids callback is set.
            16 -> (target as YouTubeLoginView).loginFailCauseKids?.invoke()
            17 -> {
                // Same derivation as the library view: an opaque color such as 0xFF1E1E1E becomes
                // "1e1e1e".
                val view = target as YouTubeSearchView
                // Background color as hex without the alpha byte
                val theme2 = Integer.toHexString(
                    ResourcesCompat.getColor(
                        view.resources,
                        R.color.main_background_sub,
                        view.context.theme
                    )
                ).substring(2)
                view.loadUrl(
                    "javascript:new function() {var style = `\n    ytm-single-column-watch-next-results-renderer {\n        background-color: #" +
                        theme2 +
                        ";\n        background-color: black;\n        position: absolute;\n        top: 48px;\n    }\n\n    ytm-header header,ytm-promoted-sparkles-text-search-renderer, .player-size, ytm-mobile-topbar-renderer, #player-container-id, ytm-pivot-bar-renderer, .ytm-autonav-bar .cbox {\n        display: none !important;\n    }\n\n    ytm-single-column-watch-next-results-renderer {\n        top: 0 !important;\n    }\n\n    .sticky-player {\n        padding-top: 0 !important;\n        background-color: #" +
                        theme2 +
                        ";    }\n\n    .mobile-topbar-header {\n        box-shadow: none !important;\n    }\n    .page-container { background-color : #" +
                        theme2 +
                        ";}`;\n\nvar styleElement = document.createElement(\"style\");\nstyleElement.className = \"injected\";styleElement.type = \"text/css\";\nstyleElement.innerHTML = style;\ndocument.head.appendChild(styleElement);\ntry {    var elements = document.getElementsByClassName('injected');\n   for (i = 1; i < elements.length; i++) {\n       elements[elements.length - 1 - i].remove();\n   }} catch (e) { }\n};"
                )

                view.loadUrl(
                    "javascript:new function() {try { clearTimeout(targetChange) } catch (e) { }targetChange = setInterval(function() {    try {       var elements = document.querySelectorAll('a[href*=\"/watch?v=\"]');       for (var i=0; i < elements.length; i++) {           elements[i].setAttribute(\"target\", \"_blank\");       } } catch (e) { }}, 100);}"
                )
                // Same channel rewrite as the list view, but it reports to YouTubeSearchBridge and
                // walks the elements from last to first.
                view.loadUrl(
                    "javascript:new function() {\n    try { clearTimeout(channelInjector); } catch (e) {}\n    channelInjector = setInterval(function() {\n        try {\n            var elements = document.querySelectorAll('a[href*=\"/channel/\"], a[href*=\"/user/\"]');\n            \n            for (var i = elements.length - 1; i >= 0; i--) {\n                var href = elements[i].getAttribute('href');\n                \n                if (!href || href == '' || href == null) {\n                    href = elements[i].getAttribute('originHref');\n                }\n                \n                elements[i].removeAttribute('href');\n                elements[i].setAttribute('originHref', href);\n                \n                var onClick = 'YouTubeSearchBridge.onChannelClick(\"' + href + '\")';\n                elements[i].setAttribute('onclick', onClick);\n            }\n        } catch (e) { }\n    }, 100);\n}"
                )
                // Runs after all three scripts have been handed to loadUrl.
                view.postDeferredSetup()
            }
            // The string given to the String constructor is posted as-is inside the event.
            18 -> EventBus.post(event = MoveToChannelEvent(target as String))
            20 -> {
                val activity = target as YouTubeFullscreenActivity
                // The player view is a single shared instance moved into this activity. Without
                // one, the activity finishes below and none of this setup happens.
                val view = YouTubePlayerView.current()
                if (view != null) {
                    YouTubeFullscreenActivity.instance = activity
                    activity.playerView = view
                    activity.isPortrait = false
                    view.referrer = activity
                    activity.playerView.setScreenOrientation(2)
                    activity.lifecycle.coroutineScope.launch {
                        controllerLaunchBlock(activity)
                    }
                    // An exception from addView, such as one thrown because the view still has
                    // another parent, is ignored and setup continues.
                    try {
                        activity.findViewById<RelativeLayout>(R.id.container).addView(view)
                    } catch (e: Throwable) {
                    }
                    // Orientation follows the video shape. With no video size, or one that is
                    // neither landscape nor portrait, the requested orientation, status bar color
                    // and fullscreen state all stay unchanged.
                    val orientation = if (view.playerCallback.videoSize?.isLandscape == true) {
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    } else if (view.playerCallback.videoSize?.isPortrait == true) {
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    } else {
                        null
                    }
                    if (orientation != null) {
                        activity.requestedOrientation = orientation
                        Log.d("FullScreenActivity", "post requestedOrientation: " + activity.requestedOrientation)
                        activity.window.statusBarColor = Color.TRANSPARENT
                        setFullscreen(activity.window, true)
                        activity.playerView.animateScaleToTarget()
                        (activity.findViewById<RelativeLayout>(R.id.container).layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = null
                    }
                }
                if (view == null) {
                    activity.finish()
                }
            }
            21 -> (target as EnterInvitationCodeDialogBinding).input.requestFocus()
            22 -> {
                val sheet = target as ShareSheetDialog
                sheet.context?.let { context ->
                    val screenHeight = getScreenHeight(context)
                    // Unlike the tutorial sheet, no extra 2 is subtracted: a 2000 screen with
                    // moveTo 600 gives 1400. With no context the height is left unchanged.
                    sheet.binding.root.layoutParams.height = screenHeight - sheet.moveTo
                }
                sheet.binding.root.requestLayout()

                sheet.dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let { contentView ->
                    val behavior = BottomSheetBehavior.from(contentView)
                    behavior.skipCollapsed = true
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // Same light-theme bar handling as the tutorial sheet, including the per-API
                    // flag choice.
                    if (!contentView.resources.getBoolean(R.bool.isDark)) {
                        sheet.dialog?.window?.statusBarColor = Color.WHITE
                        sheet.dialog?.window?.navigationBarColor = Color.WHITE
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            sheet.dialog?.window?.decorView?.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            sheet.dialog?.window?.decorView?.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                    }
                }
            }
            else -> (target as RecyclerView).scrollToPosition(0)
        }
    }
}
