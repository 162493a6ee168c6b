/*
 * Performs one of several actions on the watch web view, chosen by adaptKind. Kinds 0 and 2 move
 * the native player to the next or previous video, and 1 runs the view's RTSP-check callback. Kind
 * 3 injects the scripts that connect page elements to YouTubeWatchBridge. Kind 4 injects the base
 * style sheet and rewrites watch links. Kind 5 and any other value post a share event for the
 * current video. When the player view, the callback or the play request is missing, the task does
 * nothing instead of failing.
 */
package app.channels;

import com.lorrenia.list.YouTubeWatchView;
import com.lorrenia.player.YouTubePlayRequest;
import com.lorrenia.player.YouTubePlayerView;

import analytics.ScreenType;
import app.binding.EventBus;
import app.events.ShareEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class WatchViewTask implements Runnable {
    /**
     * Values 0 to 4 each have their own branch; 5 and every value outside 0 to 5 both post a share
     * event.
     */
    public final int adaptKind;
    public final YouTubeWatchView watchView;

    @Override
    public final void run() {
        switch (this.adaptKind) {
            case 0: {
                YouTubeWatchView youTubeWatchView = this.watchView;
                Intrinsics.checkNotNullParameter(youTubeWatchView, "this$0");
                YouTubePlayerView playerView = youTubeWatchView.getPlayerView();
                // The referrer is set before navigation, so the next video starts with the detail
                // screen as referrer.
                if (playerView != null) {
                    playerView.setReferrerScreen(ScreenType.YOUTUBE_DETAIL);
                }
                YouTubePlayerView playerView2 = youTubeWatchView.getPlayerView();
                if (playerView2 != null) {
                    // With no player view, neither the referrer nor the navigation happens, and no
                    // error is raised.
                    playerView2.playNextVideo();
                    break;
                }
                break;
            }

            case 1: {
                YouTubeWatchView youTubeWatchView = this.watchView;
                Intrinsics.checkNotNullParameter(youTubeWatchView, "this$0");
                Function0<Unit> checkRtspPlayerCallback = youTubeWatchView.getOnCheckRtspPlayer();
                // If no callback is registered, this kind does nothing.
                if (checkRtspPlayerCallback != null) {
                    checkRtspPlayerCallback.invoke();
                    break;
                }
                break;
            }



            case 2: {
                YouTubeWatchView youTubeWatchView = this.watchView;
                Intrinsics.checkNotNullParameter(youTubeWatchView, "this$0");
                // Same ordering as kind 0: referrer first, then playPreviousVideo.
                YouTubePlayerView playerView = youTubeWatchView.getPlayerView();
                if (playerView != null) {
                    playerView.setReferrerScreen(ScreenType.YOUTUBE_DETAIL);
                }
                YouTubePlayerView playerView2 = youTubeWatchView.getPlayerView();
                if (playerView2 != null) {
                    playerView2.playPreviousVideo();
                    break;
                }
                break;
            }

            case 3: {
                YouTubeWatchView youTubeWatchView = this.watchView;
                Intrinsics.checkNotNullParameter(youTubeWatchView, "this$0");
                // Every 100 ms, reports to onCommentVisibilityChanged whether the body element
                // carries the engagement-panel-open attribute. The value is sent on every tick,
                // even when it has not changed.
                youTubeWatchView.loadUrl("javascript:new function() {\n    try {clearTimeout(commentVisibilityInterval)} catch(e) {}\n    var commentVisibilityInterval = setInterval(function() {\n        try {\n            var index = document.body.getAttributeNames().indexOf('engagement-panel-open');\n            var isCommentVisible = index != -1;\n            YouTubeWatchBridge.onCommentVisibilityChanged(isCommentVisible);\n        } catch (e) {\n        }\n    }, 100);\n}");
                // Each second, collects the data property of every video-with-context renderer,
                // falling back to compact renderers when there are none. The list is sent as JSON,
                // and the first item's videoId goes to setForwardVideo. Polling stops once either
                // query finds nodes. If the first node has no data, reading .videoId throws before
                // clearTimeout, so the poll runs again.
                youTubeWatchView.loadUrl("javascript:new function() {\n    var nextVideosQueryResultInterval = setInterval(function() {\n        try {\n            var nextVideosQuery = document.querySelectorAll('ytm-video-with-context-renderer');\n            \n            if (nextVideosQuery.length == 0) {\n                console.log('case2');\n                nextVideosQuery = document.querySelectorAll('ytm-compact-video-renderer');\n            }\n            \n            var nextVideosData = [];\n            \n            for (var i = 0; i < nextVideosQuery.length; i++) {\n                var eachNode = nextVideosQuery[i];\n                nextVideosData[i] = eachNode.data;\n            }\n            \n            if (nextVideosData.length != 0) {\n                YouTubeWatchBridge.onForwardVideoQueryResult(JSON.stringify(nextVideosData));\n                YouTubeWatchBridge.setForwardVideo(nextVideosData[0].videoId);\n            }\n            \n            if (nextVideosQuery.length != 0) {\n                console.log('clearTimeout nextVideosQueryResultInterval2');\n                clearTimeout(nextVideosQueryResultInterval);\n            }\n        } catch (e) {\n        }\n    }, 1000);\n}");
                // Every 100 ms, time links in the description lose their href and instead call
                // onDescriptionTimeClick with the link text, for example "1:23".
                youTubeWatchView.loadUrl("javascript:new function() {\n    try {clearTimeout(descriptionTimeInterval)} catch(e) {}\n    var descriptionTimeInterval = setInterval(function() {\n        try {\n            var timeButtons = document.querySelectorAll('div.slim-video-metadata-description > a[role=button]');\n\n            for (i = 0; i < timeButtons.length; i++) {\n                var time = timeButtons[i].text;\n                var onClick = 'YouTubeWatchBridge.onDescriptionTimeClick(' + JSON.stringify(String(time)) + ')';\n                timeButtons[i].removeAttribute('href');\n                timeButtons[i].setAttribute('onclick', onClick);\n            }\n        } catch (e) {\n        }\n    }, 100);\n}");
                // Every 100 ms, the share button is routed to onShareClick with the page title, or
                // an empty string when the title node is missing. With more than four action
                // buttons the third is used; with exactly three, the first. Other counts leave the
                // buttons unchanged. The button and its first child both get the onclick.
                youTubeWatchView.loadUrl("javascript:new function() {\n    try {clearInterval(shareButtonInterval);} catch(e) {}\n    var shareButtonInterval = setInterval(function() {\n        try {\n            var titleNode = document.querySelector('.slim-video-information-title');\n            var title = '';\n            \n            if (titleNode) {\n                title = titleNode.textContent;\n            }\n            \n            var onClick = 'YouTubeWatchBridge.onShareClick(' + JSON.stringify(String(title)) + ');';\n            var buttons = document.querySelectorAll('div.slim-video-action-bar-actions > c3-material-button');\n\n            if (buttons.length > 4) {\n                buttons[2].click = null;\n                buttons[2].setAttribute('onclick', onClick);\n\n                var nestedButton = buttons[2].firstElementChild;\n\n                if (nestedButton) {\n                    nestedButton.click = null;\n                    nestedButton.setAttribute('onclick', onClick);\n                }\n            }\n            \n            if(buttons.length == 3){\n                buttons[0].click = null;\n                buttons[0].setAttribute('onclick', onClick);\n\n                var nestedButton = buttons[0].firstElementChild;\n\n                if (nestedButton) {\n                    nestedButton.click = null;\n                    nestedButton.setAttribute('onclick', onClick);\n                }\n            }\n            \n        } catch (e) {\n        }\n    }, 100);\n}");
                // The three playlist scripts are injected only when playerState reports a
                // playlist.
                if (youTubeWatchView.playerState.isPlaylist()) {
                    // After one second, sends the data of every playlist panel entry as JSON. The
                    // poll stops after the first pass that does not throw, even when the list is
                    // empty.
                    youTubeWatchView.loadUrl("javascript:new function() {\n    var playlistQueryResultInterval = setInterval(function() {\n        try {\n            var query = document.querySelectorAll('ytm-playlist-panel-video-renderer');\n            \n            var nextVideosData = [];\n            \n            for (var i = 0; i < query.length; i++) {\n                var eachNode = query[i];\n                nextVideosData[i] = eachNode.data;\n            }\n            \n            YouTubeWatchBridge.onPlaylistVideoQueryResult(JSON.stringify(nextVideosData));\n            clearTimeout(playlistQueryResultInterval);\n        } catch (e) {\n        }\n    }, 1000);\n}");
                    // Every 100 ms, the playlist share button gets an onclick carrying the panel
                    // title and subtitle. This timer has no catch, so a missing header throws on
                    // that tick and the next tick tries again.
                    youTubeWatchView.loadUrl("javascript:new function() {\n    try {clearInterval(playlistShareButtonInterval);} catch(e) {}\n\n    var playlistShareButtonInterval = setInterval(function() {\n        var title = document.querySelector('.playlist-panel-header-title').textContent;\n        var subtitle = document.querySelector('.playlist-panel-header-subhead').textContent;\n        var playlistShareButton = document.querySelector('div.playlist-controls-secondary > c3-material-button:nth-child(2) > button');\n        var onClick = 'YouTubeWatchBridge.onPlaylistShareClick(' + JSON.stringify(String(title)) + ',' + JSON.stringify(String(subtitle)) + ')';\n\n        playlistShareButton.setAttribute('onclick', onClick);\n    }, 100);\n}");
                    // Each second, the first two playlist control buttons are routed to the prev
                    // and next bridge calls. Both are disabled when the panel has one entry or
                    // none; for example, a single-entry playlist disables both.
                    youTubeWatchView.loadUrl("javascript:new function() {\n  try { clearTimeout(buttonsQueryInterval); } catch (e) { }\n    var buttonsQueryInterval = setInterval(function() {\n    try {\n        var buttons = document.querySelectorAll('div.playlist-controls-primary > c3-material-button > button');\n        var isCanNavigate = document.querySelectorAll('ytm-playlist-panel-video-renderer').length > 1;          buttons[0].disabled = !isCanNavigate;        buttons[1].disabled = !isCanNavigate;        buttons[0].setAttribute('onclick', 'YouTubeWatchBridge.onPlaylistPrevButtonClick()');\n        buttons[1].setAttribute('onclick', 'YouTubeWatchBridge.onPlaylistNextButtonClick()');\n    } catch (e) {\n    }\n}, 1000);\n}\n");
                }
                // The view's static helpers run after the page-specific scripts above and before
                // the channel-link timer.
                YouTubeWatchView.injectPageScripts(youTubeWatchView);
                YouTubeWatchView.injectPageHandlers(youTubeWatchView);
                // The selector does not filter on href, so every 100 ms pass matches the same
                // links again. After href is removed, the href property reads empty, and the
                // stored originHref is used instead. The bridge therefore keeps receiving the
                // original absolute URL.
                youTubeWatchView.loadUrl("javascript:new function() {\n    try { clearTimeout(videoListChannelLinkTimer); } catch (e) {}\n    \n    var videoListChannelLinkTimer = setInterval(function() {\n        var channelLinks = document.querySelectorAll('ytm-channel-thumbnail-with-link-renderer > a');\n        \n        for (var i = 0; i < channelLinks.length; i++) {\n            var eachChannelLink = channelLinks[i];\n            var href = eachChannelLink.href;\n            \n            if (!href || href == '' || href == null) {\n                href = eachChannelLink.getAttribute('originHref');\n            }\n            \n            eachChannelLink.setAttribute('originHref', href);\n            eachChannelLink.removeAttribute('href');\n            eachChannelLink.setAttribute('onclick', 'YouTubeWatchBridge.onChannelClick(' + JSON.stringify(String(href)) + ');');\n        }\n        \n    }, 100);\n}");
                break;
            }

            case 4: {
                YouTubeWatchView youTubeWatchView = this.watchView;
                Intrinsics.checkNotNullParameter(youTubeWatchView, "this$0");
                // Hides the page header, player area, top bar, pivot bar, autonav controls and
                // promoted renderers. It also pins the panels to the top and clears the tap
                // highlight. Older "injected" copies are trimmed as in the other sheets.
                youTubeWatchView.loadUrl("javascript:new function() {var style = `\n    ytm-engagement-panel {         top: 0 !important;    }\n* { -webkit-tap-highlight-color: rgba(0, 0, 0, 0); }\n    ytm-header header, .player-size, ytm-mobile-topbar-renderer, #player-container-id, ytm-pivot-bar-renderer, .ytm-autonav-bar .cbox, ytm-promoted-sparkles-web-renderer {\n        display: none !important;\n    }\n\n    ytm-single-column-watch-next-results-renderer {\n        top: 0 !important;\n    }\n\n    .sticky-player {\n        padding-top: 0 !important;\n    }\n\n    .mobile-topbar-header {\n        box-shadow: none !important;\n    }\n`;\n\nvar styleElement = document.createElement(\"style\");\nstyleElement.className = \"injected\";styleElement.type = \"text/css\";\nstyleElement.innerHTML = style;\ndocument.head.appendChild(styleElement);\ntry {    var elements = document.getElementsByClassName('injected');\n   for (i = 1; i < elements.length; i++) {\n       elements[elements.length - 1 - i].remove();\n   }} catch (e) { }\n};");

                String url = youTubeWatchView.getUrl();
                // The contains check ignores case. A null URL still gets the watch-link rewrite;
                // only URLs containing the named host skip it.
                if (!(url != null && StringsKt.contains(url, "myactivity.google.com", true))) {
                    // Every 100 ms, watch links lose their href and instead call
                    // YouTubeWatchBridge.watch with their absolute URL, so a tap no longer
                    // navigates the web view itself.
                    youTubeWatchView.loadUrl("javascript:new function() {" + "try { clearTimeout(targetChange) } catch (e) { }" +
                            "var targetChange = setInterval(function() {" +
                            "   try {" +
                            "       var originItems = document.querySelectorAll(\"a[href*='/watch?v=']\");" +
                            "       for (i = 0; i < originItems.length; i++) {" +
                            "           var href = originItems[i].href;" +
                            "           originItems[i].removeAttribute('href');" +
                            "           originItems[i].setAttribute('onclick', 'YouTubeWatchBridge.watch(' + JSON.stringify(String(href)) + ');');" +
                            "       }" +
                            "   } catch (e) { }" +
                            "}, 100);" +
                            "}");
                }
                break;
            }

            case 5: {
                YouTubeWatchView youTubeWatchView = this.watchView;
                Intrinsics.checkNotNullParameter(youTubeWatchView, "this$0");
                String currentVideoId = youTubeWatchView.playerState.getVideoId();
                YouTubePlayRequest request = youTubeWatchView.playerState.getPlayRequest();
                // buildUrl is called only when a play request exists. No request, or a null URL,
                // means no share event is posted.
                String playerUrl = request == null ? null : request.buildUrl();
                if (playerUrl != null) {
                    EventBus.INSTANCE.post(new ShareEvent(
                            playerUrl,
                            "",
                            currentVideoId,
                            ScreenType.YOUTUBE_DETAIL,
                            youTubeWatchView.fullChannelUrl,
                            youTubeWatchView.playerState.isPlaylist(),
                            "",
                            ""
                    ));
                    break;
                }
                break;
            }

            default: {
                YouTubeWatchView youTubeWatchView2 = this.watchView;
                Intrinsics.checkNotNullParameter(youTubeWatchView2, "this$0");
                // Same as kind 5, so any value outside 0 to 4 also shares the current video.
                String currentVideoId = youTubeWatchView2.playerState.getVideoId();
                YouTubePlayRequest request = youTubeWatchView2.playerState.getPlayRequest();
                String playerUrl = request == null ? null : request.buildUrl();
                if (playerUrl != null) {
                    EventBus.INSTANCE.post(new ShareEvent(
                            playerUrl,
                            "",
                            currentVideoId,
                            ScreenType.YOUTUBE_DETAIL,
                            youTubeWatchView2.fullChannelUrl,
                            youTubeWatchView2.playerState.isPlaylist(),
                            "",
                            ""
                    ));
                    break;
                }
                break;
            }
        }
    }

    public WatchViewTask(YouTubeWatchView youTubeWatchView, int i) {
        this.adaptKind = i;
        // Every branch assigns the same view, so the kind only affects run(). The switch assigns
        // the final field on every path.
        switch (i) {
            case 1:
                this.watchView = youTubeWatchView;
                break;
            case 2:
                this.watchView = youTubeWatchView;
                break;
            case 3:
                this.watchView = youTubeWatchView;
                break;
            case 4:
                this.watchView = youTubeWatchView;
                break;
            case 5:
                this.watchView = youTubeWatchView;
                break;
            case 6:
                this.watchView = youTubeWatchView;
                break;
            default:
                this.watchView = youTubeWatchView;
                break;
        }
    }
}
