/*
 * Adjusts the playlist web view in one of two ways, chosen by adaptKind. Kind 0 reads the app's
 * sub-background color and injects a style sheet that hides page chrome and recolors the content.
 * It then starts a timer that gives watch links target _blank. Any other kind hands off to the
 * view's postDeferredSetup.
 */
package app.channels;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.res.ResourcesCompat;

import com.lorrenia.R;
import com.lorrenia.list.YouTubePlaylistView;
import com.lorrenia.widget.AcceptLanguageWebView;

import kotlin.jvm.internal.Intrinsics;

public final class PlaylistViewTask implements Runnable {
    /**
     * 0 selects the injection branch; every other value selects postDeferredSetup.
     */
    public final int adaptKind;
    public final YouTubePlaylistView watchView;

    @Override
    public final void run() {
        switch (this.adaptKind) {
            case 0: {
                YouTubePlaylistView youTubePlaylistView = this.watchView;
                Intrinsics.checkNotNullParameter(youTubePlaylistView, "this$0");

                Resources resources = youTubePlaylistView.getResources();
                Context context = youTubePlaylistView.getContext();
                Resources.Theme theme = context.getTheme();
                int backgroundColor = ResourcesCompat.getColor(resources, R.color.main_background_sub, theme);
                // For an ARGB color with alpha of 0x10 or more, toHexString gives eight hex
                // digits. For example, 0xFF1A2B3C becomes "ff1a2b3c".
                String hexColor = Integer.toHexString(backgroundColor);
                Intrinsics.checkNotNullExpressionValue(hexColor, "toHexString(backgroundColor)");
                // Dropping the first two characters removes the alpha byte. Continuing the
                // example, "ff1a2b3c" becomes "1a2b3c", which the script uses after "#" as a CSS
                // color.
                String substring = hexColor.substring(2);
                Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.String).substring(startIndex)");
                // The new style element has class "injected", and older tagged copies are trimmed
                // after it is appended, so repeated calls do not stack sheets. With two copies
                // present, the loop removes the older one.
                youTubePlaylistView.loadUrl("javascript:new function() {var style = `\n    ytm-single-column-watch-next-results-renderer {\n        background-color: #" + substring + ";\n        background-color: black;\n        position: absolute;\n        top: 48px;\n    }\n\n    ytm-header header, .player-size, ytm-mobile-topbar-renderer, #player-container-id, ytm-pivot-bar-renderer, .ytm-autonav-bar .cbox {\n        display: none !important;\n    }\n\n    ytm-single-column-watch-next-results-renderer {\n        top: 0 !important;\n    }\n\n    .sticky-player {\n        padding-top: 0 !important;\n    }\n\n    .mobile-topbar-header {\n        box-shadow: none !important;\n    }\n    .page-container { background-color : #" + substring + ";}`;\n\nvar styleElement = document.createElement(\"style\");\nstyleElement.className = \"injected\";styleElement.type = \"text/css\";\nstyleElement.innerHTML = style;\ndocument.head.appendChild(styleElement);\ntry {    var elements = document.getElementsByClassName('injected');\n   for (i = 1; i < elements.length; i++) {\n       elements[elements.length - 1 - i].remove();\n   }} catch (e) { }\n};");
                // Every 100 ms, every anchor whose href contains /watch?v= gets target="_blank".
                // Items the page renders after injection are covered on a later tick.
                youTubePlaylistView.loadUrl("javascript:new function() {try { clearTimeout(targetChange) } catch (e) { }targetChange = setInterval(function() {    try {       var elements = document.querySelectorAll('a[href*=\"/watch?v=\"]');       for (var i=0; i < elements.length; i++) {           elements[i].setAttribute(\"target\", \"_blank\");       } } catch (e) { }}, 100);}");
                break;
            }
            default: {
                AcceptLanguageWebView acceptLanguageWebView = this.watchView;
                Intrinsics.checkNotNullParameter(acceptLanguageWebView, "this$0");
                // This kind only delegates to the view; the injection steps above are not run.
                acceptLanguageWebView.postDeferredSetup();
                break;
            }
        }
    }

    public PlaylistViewTask(YouTubePlaylistView youTubePlaylistView, int i) {
        this.adaptKind = i;
        this.watchView = youTubePlaylistView;
    }
}
