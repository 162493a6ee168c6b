/*
 * Prepares the channel-list web view in one of two ways, chosen by adaptKind. Kind 0 injects a
 * style sheet whose background follows the view's dark-theme setting. It then starts a page timer
 * that turns channel and user links into calls to the native bridge. Any other kind only fires the
 * view's page-finished callback, if one is set. Both scripts are passed to loadUrl as javascript:
 * URLs, so they run inside whatever page the view currently holds.
 */
package app.channels;

import com.lorrenia.list.YouTubeChannelListView;
import com.lorrenia.widget.AcceptLanguageWebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ChannelListTask implements Runnable {
    /**
     * 0 selects the page-injection branch; every other value selects the callback branch.
     */
    public final int adaptKind;
    public final YouTubeChannelListView watchView;

    @Override
    public final void run() {
        String str;
        switch (this.adaptKind) {
            case 0: {
                AcceptLanguageWebView youTubeChannelListView = this.watchView;
                Intrinsics.checkNotNullParameter(youTubeChannelListView, "this$0");
                // Dark theme gets #141414 and light theme gets #ffffff. The results panel
                // background therefore follows the view's theme.
                if ( youTubeChannelListView.isDarkTheme()) {
                    str = "#141414";
                } else {
                    str = "#ffffff";
                }
                // trimIndent removes the blank first and last lines and the shared leading spaces,
                // so the script begins right after "javascript:". Each run appends a new style
                // element with class "injected" and then trims older copies from the live list.
                // For example, with two tagged elements, i = 1 removes elements[0], leaving only
                // the newest.
                youTubeChannelListView.loadUrl(StringsKt.trimIndent(
                    "\n                javascript:new function() {\n                    var style = `\n                       ytm-single-column-watch-next-results-renderer {\n                            background-color: "
                    + str + ";" +
                    "\n                            position: absolute;\n                            top: 48px;\n                       }\n\n                       ytm-header header, .player-size, ytm-mobile-topbar-renderer, #player-container-id, ytm-pivot-bar-renderer, .ytm-autonav-bar .cbox {\n                            display: none !important;\n                       }\n\n                       ytm-single-column-watch-next-results-renderer {\n                            top: 0 !important;\n                       }\n\n                       .sticky-player {\n                            padding-top: 0 !important;\n                       }\n\n                       .mobile-topbar-header {\n                            box-shadow: none !important;\n                       }\n                    `;\n\n                    var styleElement = document.createElement(\"style\");\n                    styleElement.className = \"injected\";\n                    styleElement.type = \"text/css\";\n                    styleElement.innerHTML = style;\n\n                    document.head.appendChild(styleElement);\n\n                    try {\n                        var elements = document.getElementsByClassName('injected');\n\n                        for (i = 1; i < elements.length; i++) {\n                            elements[elements.length - 1 - i].remove();\n                        }\n                    } catch (e) {\n                    }\n                }\n            "));
                // Every 100 ms the script finds anchors whose href contains /channel/ or /user/.
                // It copies href into originHref, removes href and sets an onclick that passes the
                // value to YouTubeChannelListBridge.onChannelClick. Once href is removed the
                // selector no longer matches that anchor, so each pass only rewrites links the
                // page has rendered since the last one.
                youTubeChannelListView.loadUrl("javascript:new function() {\n    try { clearTimeout(channelInjector); } catch (e) {}\n    var channelInjector = setInterval(function() {\n        try {\n            var elements = document.querySelectorAll('a[href*=\"/channel/\"], a[href*=\"/user/\"]');\n            \n            for (var i = 0; i < elements.length; i++) {\n                var href = elements[i].getAttribute('href');\n                \n                if (!href || href == '' || href == null) {\n                    href = elements[i].getAttribute('originHref');\n                }\n                \n                elements[i].removeAttribute('href');\n                elements[i].setAttribute('originHref', href);\n                \n                var onClick = 'YouTubeChannelListBridge.onChannelClick(' + JSON.stringify(String(href)) + ')';\n                elements[i].setAttribute('onclick', onClick);\n            }\n        } catch (e) { }\n    }, 100);\n}");
                break;
            }
            default: {
                YouTubeChannelListView youTubeChannelListView2 = this.watchView;
                Intrinsics.checkNotNullParameter(youTubeChannelListView2, "this$0");
                Function0<Unit> function0 = youTubeChannelListView2.getOnPageFinished();
                // If no callback is registered, this kind does nothing.
                if (function0 != null) {
                    function0.invoke();
                }
                break;
            }
        }
    }

    public ChannelListTask(YouTubeChannelListView youTubeChannelListView, int i) {
        this.adaptKind = i;
        this.watchView = youTubeChannelListView;
    }
}
