/*
 * Injects one of two JavaScript snippets into a web view to route a playlist page's share action
 * to a script bridge named YouTubeActionBridge. The mode given to the constructor picks the
 * snippet: 0 sends the share data right away, and any other value installs a repeating hook on the
 * share button.
 */
package app.webactions;

import com.lorrenia.widget.AcceptLanguageWebView;

public final class ShareScriptRunner implements Runnable {
    public final int mode;
    public final AcceptLanguageWebView webView;

    public ShareScriptRunner(AcceptLanguageWebView webView, int mode) {
        this.mode = mode;
        this.webView = webView;
    }

    @Override
    public final void run() {
        // Mode 0 reads the first playlist item's data as JSON and uses the canonical link as the
        // channel URL unless it is not a /channel/ address, in which case it falls back to the
        // playlist's channel link; any missing element throws inside the script and nothing is
        // sent.
        switch (this.mode) {
            case 0:
                // Reads the playlist header data and hands it to the share bridge
                this.webView.loadUrl("javascript:new function() {\n    try {\n        var firstItemData = JSON.stringify(document.querySelector('ytm-playlist-video-renderer').data);\n        var channelUrl = document.querySelector('head > link[rel=canonical]').href;\n        \n        if (!channelUrl.startsWith(\"https://m.youtube.com/channel/\") && !channelUrl.startsWith(\"https://www.youtube.com/channel/\")) {\n            channelUrl = document.querySelector('a.playlist-channel-link').href;\n        } \n        \n        var metaContainer = document.querySelector('.playlist-header-box').firstElementChild;\n        var title = metaContainer.firstElementChild.textContent;\n        var subtitle = metaContainer.children[1].textContent;\n        \n        YouTubeActionBridge.onShareClick(firstItemData, channelUrl, title, subtitle);\n    } catch (e) {\n    }\n}");
                return;
            // Clearing the interval stored on window first keeps repeated runs from stacking
            // timers; every 300 ms the button's onclick is set again, with errors ignored until
            // the button exists.
            default:
                // Repeatedly points the playlist share button at the share bridge
                this.webView.loadUrl("javascript:new function() {\n    try { clearInterval(window.shareButtonInterval);} catch(e){}\n    window.shareButtonInterval = setInterval(function() {\n        try {\n            var shareButton = document.querySelector('div.playlist-header-actions > c3-material-button:nth-child(2) > button');\n            shareButton.setAttribute('onclick', 'YouTubeActionBridge.onShareClick()');\n        } catch (e) {\n        }\n    }, 300);\n}");
                return;
        }
    }
}
