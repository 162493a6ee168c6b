/*
 * Injects JavaScript into the page the channel view currently holds, with the script set chosen by
 * the int given to the constructor. Variant 0 requests the channel title and then installs two
 * page timers. These rewrite channel and playlist links so that a tap calls the
 * YouTubeChannelBridge interface with the link's address instead of navigating. Any other variant
 * injects a style sheet tinted with the theme's sub-background color, plus a timer that marks
 * watch links to open in a new target. The timers live as page globals, so running a variant again
 * clears the old timer before starting a new one.
 */
package app.channels;

import com.lorrenia.R;
import com.lorrenia.list.YouTubeChannelView;

import androidx.core.content.res.ResourcesCompat;

public final class ChannelPageScriptTask implements Runnable {

    /**
     * 0 selects link rerouting; every other value selects styling and watch-link targets.
     */
    public final int variant;

    public final YouTubeChannelView  channelView;

    @Override
    public final void run() {
        switch (variant) {
            case 0: {
                YouTubeChannelView channelView = this.channelView;

                // The title request is made before either link script is loaded into the page.
                YouTubeChannelView.Companion.requestChannelTitle(channelView);

                // Route channel and playlist link clicks through YouTubeChannelBridge
                channelView.loadUrl("javascript: new function() {\n" +
                        "    try {clearTimeout(subscribedChannelsOnClickTimer);} catch (e) {}\n" +
                        "    subscribedChannelsOnClickTimer = setInterval(function() {\n" +
                        "        try {\n" +
                        "            var channelLinks = document.querySelectorAll('ytm-compact-channel-renderer > div.compact-media-item > a.compact-media-item-image, ytm-compact-channel-renderer > div.compact-media-item div.compact-media-item-metadata > a.compact-media-item-metadata-content');\n" +
                        "            \n" +
                        "            for (var i = 0; i < channelLinks.length; i++) {\n" +
                        "                var eachChannelLink = channelLinks[i];\n" +
                        "                var href = eachChannelLink.href;\n" +
                        "                \n" +
                        "                if (!href || href == '' || href == null) {\n" +
                        "                    href = eachChannelLink.getAttribute('originHref');\n" +
                        "                }\n" +
                        "                \n" +
                        "                eachChannelLink.setAttribute('originHref', href);\n" +
                        "                eachChannelLink.removeAttribute('href');\n" +
                        "                eachChannelLink.setAttribute('onclick', 'YouTubeChannelBridge.onChannelClick(\"' + href + '\");');\n" +
                        "            }\n" +
                        "        } catch (e) {\n" +
                        "        }\n" +
                        "    }, 100);\n" +
                        "}");

                // Same scheme as the channel script. Every 100 ms it re-scans, because links can
                // appear after the page loads. It saves the address in originHref, removes href so
                // the browser does not follow it, and sets an onclick that calls the bridge. The
                // playlist selector requires an href containing /playlist, so once a link's href
                // is removed it no longer matches and is handled only once. The channel selector
                // matches by structure alone, so those links are revisited and their address is
                // recovered from originHref.
                channelView.loadUrl("javascript: new function() {\n" +
                        "    try {clearTimeout(playlistOnClickTimer);} catch (e) {}\n" +
                        "    playlistOnClickTimer = setInterval(function() {\n" +
                        "        try {\n" +
                        "            var playlistLinks = document.querySelectorAll('ytm-compact-playlist-renderer > div.compact-media-item > a[href*=\"/playlist\"], ytm-compact-playlist-renderer > div.compact-media-item > div.compact-media-item-metadata > a[href*=\"/playlist\"]');\n" +
                        "             \n" +
                        "            for (var i = 0; i < playlistLinks.length; i++) {\n" +
                        "                var eachPlaylistLink = playlistLinks[i];\n" +
                        "                var href = eachPlaylistLink.href;\n" +
                        "                \n" +
                        "                if (!href || href == '' || href == null) {\n" +
                        "                    href = eachPlaylistLink.getAttribute('originHref');\n" +
                        "                }\n" +
                        "                \n" +
                        "                eachPlaylistLink.setAttribute('originHref', href);\n" +
                        "                eachPlaylistLink.removeAttribute('href');\n" +
                        "                eachPlaylistLink.setAttribute('onclick', 'YouTubeChannelBridge.onPlaylistClick(\"' + href + '\");');\n" +
                        "            }\n" +
                        "        } catch (e) {\n" +
                        "        }\n" +
                        "    }, 100);\n" +
                        "}");
                break;
            }

            default: {
                YouTubeChannelView channelView = this.channelView;

                // Theme-aware lookup of the color as an ARGB int. For example, 0xFF202124 gives
                // "ff202124", and substring(2) leaves "202124", which is placed after # in the
                // CSS.
                String s = Integer.toHexString(ResourcesCompat.getColor(channelView.getResources(),
                        R.color.main_background_sub, channelView.getContext().getTheme()));

                // Drop the alpha component of the ARGB hex value
                String s1 = s.substring(2);

                // The CSS hides the header, player, top bar, pivot bar and autonav controls and
                // moves the results to the top. The style element gets the class injected and is
                // appended last. The removal loop's indices stay below length - 1, so it works
                // only on older injected sheets and never on the newest one.
                channelView.loadUrl("javascript:" +
                        "new function() {" +
                        "var style = `\n" +
                        "    ytm-single-column-watch-next-results-renderer {\n" +
                        "        background-color: #" + s1 + ";\n" +
                        "        background-color: black;\n" +
                        "        position: absolute;\n" +
                        "        top: 48px;\n" +
                        "    }\n" +
                        "\n" +
                        "    ytm-header header, .player-size, ytm-mobile-topbar-renderer, #player-container-id, ytm-pivot-bar-renderer, .ytm-autonav-bar .cbox {\n" +
                        "        display: none !important;\n" +
                        "    }\n" +
                        "\n" +
                        "    ytm-single-column-watch-next-results-renderer {\n" +
                        "        top: 0 !important;\n" +
                        "    }\n" +
                        "\n" +
                        "    .sticky-player {\n" +
                        "        padding-top: 0 !important;\n" +
                        "    }\n" +
                        "\n" +
                        "    .mobile-topbar-header {\n" +
                        "        box-shadow: none !important;\n" +
                        "    }\n" +
                        "    .page-container { background-color : #" + s1 + ";}" +
                        "`;\n" +
                        "\n" +
                        "var styleElement = document.createElement(\"style\");\n" +
                        "styleElement.className = \"injected\";" +
                        "styleElement.type = \"text/css\";\n" +
                        "styleElement.innerHTML = style;\n" +
                        "document.head.appendChild(styleElement);\n" +
                        "try {" +
                        "    var elements = document.getElementsByClassName('injected');\n" +
                        "   for (i = 1; i < elements.length; i++) {\n" +
                        "       elements[elements.length - 1 - i].remove();\n" +
                        "   }" +
                        "} catch (e) { }\n" +
                        "};");

                // Open watch links in a new target
                channelView.loadUrl("javascript:new function() {" +
                        "try { clearTimeout(targetChange) } catch (e) { }" +
                        "targetChange = setInterval(function() {" +
                        "    try {" +
                        "       var elements = document.querySelectorAll('a[href*=\"/watch?v=\"]');" +
                        "       for (var i=0; i < elements.length; i++) {" +
                        "           elements[i].setAttribute(\"target\", \"_blank\");" +
                        "       }" +
                        " } catch (e) { }" +
                        "}, 100);" +
                        "}");
                break;
            }
        }
    }

    /**
     * The int is stored as given; only 0 has a branch of its own.
     */
    public ChannelPageScriptTask(YouTubeChannelView  youTubeChannelView, int i) {
        super();
        variant = i;
        channelView = youTubeChannelView;
    }
}
