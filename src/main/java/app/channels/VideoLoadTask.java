/*
 * Starts a video in the native player from a watch web view after quieting the page's own player.
 * Both kinds inject the same script and clear the view's back/forward history. When the requested
 * videoId differs from the one in the view's playerState, both mark the referrer screen and pass
 * the stored play request to the player view. The only difference is that non-zero kinds also
 * record videoId with setWatchId before loading. videoId must be non-null, and player must be
 * non-null whenever a load actually happens.
 */
package app.channels;

import com.lorrenia.list.YouTubeWatchView;
import com.lorrenia.player.YouTubePlayRequest;
import com.lorrenia.player.YouTubePlayerView;

import analytics.ScreenType;
import kotlin.jvm.internal.Intrinsics;

public final class VideoLoadTask implements Runnable {
    /**
     * 0 loads without updating the watch id; every other value also calls setWatchId.
     */
    public final int adaptKind;
    public final String videoId;
    /**
     * Read only when the video changes and a player view exists. At that point
     * Intrinsics.checkNotNull throws if it is null.
     */
    public final YouTubePlayRequest player;
    public final YouTubeWatchView watchView;

    @Override
    public final void run() {
        switch (this.adaptKind) {
            case 0: {
                YouTubeWatchView youTubeWatchView = this.watchView;
                String videoId = this.videoId;
                com.lorrenia.player.YouTubePlayRequest player = this.player;
                Intrinsics.checkNotNullParameter(youTubeWatchView, "this$0");
                Intrinsics.checkNotNullParameter(videoId, "$videoId");
                // The script polls every 10 ms for the page player, trying getPlayer() first and
                // falling back to the #movie_player element. If neither yields a player, the first
                // method call throws, the catch logs it, and the next tick retries. Once a player
                // is found, it is set to volume 0 and muted, then
                // YouTubeWatchBridge.onCheckRtspPlayer is notified. Pause and play are called,
                // polling is cleared, and 1500 ms later stopVideo leaves the page player stopped.
                youTubeWatchView.loadUrl(
                        "javascript:new function() {\n" +
                                "    try { clearTimeout(stopVideo) } catch (e) { }\n" +
                                "    var stopVideo = setInterval(function() {\n" +
                                "        try {\n" +
                                "            var player = null;\n" +
                                "            \n" +
                                "            try {\n" +
                                "                player = getPlayer();\n" +
                                "            } catch(e) {\n" +
                                "                player = document.querySelector('#movie_player');\n" +
                                "            }\n" +
                                "            \n" +
                                "            player.setVolume(0);\n" +
                                "            player.mute();\n" +
                                "            YouTubeWatchBridge.onCheckRtspPlayer();\n" +
                                "            player.pauseVideo();\n" +
                                "            player.playVideo();\n" +
                                "            \n" +
                                "            try { clearTimeout(stopVideo) } catch (e) { }\n" +
                                "            \n" +
                                "            setTimeout(function() {\n" +
                                "                var player = null;\n" +
                                "            \n" +
                                "                try {\n" +
                                "                    player = getPlayer();\n" +
                                "                } catch(e) {\n" +
                                "                    player = document.querySelector('#movie_player');\n" +
                                "                }\n" +
                                "                \n" +
                                "                player.stopVideo();\n" +
                                "            }, 1500);\n" +
                                "        } catch (e) {\n" +
                                "            console.log(e);\n" +
                                "        }\n" +
                                "    }, 10);\n" +
                                "}");
                // clearHistory empties the web view's back/forward list, so going back cannot
                // return to earlier pages in this view.
                youTubeWatchView.clearHistory();
                // A matching videoId means that video is already in playerState. In that case only
                // the page script and the history clearing take effect.
                if (!Intrinsics.areEqual(youTubeWatchView.playerState.getVideoId(), videoId)) {
                    YouTubePlayerView playerView = youTubeWatchView.getPlayerView();
                    if (playerView != null) {
                        // Done before loadRequest, so the player view already carries the
                        // detail-screen referrer when the request is issued.
                        playerView.setReferrerScreen(ScreenType.YOUTUBE_DETAIL);
                    }
                    YouTubePlayerView playerView2 = youTubeWatchView.getPlayerView();
                    if (playerView2 != null) {
                        // Throws here if no play request was supplied; nothing has been passed to
                        // the player view by this point.
                        Intrinsics.checkNotNull(player);
                        playerView2.loadRequest(player);
                        break;
                    }
                }
                break;
            }
            default: {
                YouTubeWatchView youTubeWatchView2 = this.watchView;
                // Same steps as kind 0, plus recording the watch id when the video changes.
                String videoId = this.videoId;
                com.lorrenia.player.YouTubePlayRequest player = this.player;
                Intrinsics.checkNotNullParameter(youTubeWatchView2, "this$0");
                Intrinsics.checkNotNullParameter(videoId, "$videoId");
                youTubeWatchView2.loadUrl(
                        "javascript:new function() {\n" +
                                "    try { clearTimeout(stopVideo) } catch (e) { }\n" +
                                "    var stopVideo = setInterval(function() {\n" +
                                "        try {\n" +
                                "            var player = null;\n" +
                                "            \n" +
                                "            try {\n" +
                                "                player = getPlayer();\n" +
                                "            } catch(e) {\n" +
                                "                player = document.querySelector('#movie_player');\n" +
                                "            }\n" +
                                "            \n" +
                                "            player.setVolume(0);\n" +
                                "            player.mute();\n" +
                                "            YouTubeWatchBridge.onCheckRtspPlayer();\n" +
                                "            player.pauseVideo();\n" +
                                "            player.playVideo();\n" +
                                "            \n" +
                                "            try { clearTimeout(stopVideo) } catch (e) { }\n" +
                                "            \n" +
                                "            setTimeout(function() {\n" +
                                "                var player = null;\n" +
                                "            \n" +
                                "                try {\n" +
                                "                    player = getPlayer();\n" +
                                "                } catch(e) {\n" +
                                "                    player = document.querySelector('#movie_player');\n" +
                                "                }\n" +
                                "                \n" +
                                "                player.stopVideo();\n" +
                                "            }, 1500);\n" +
                                "        } catch (e) {\n" +
                                "            console.log(e);\n" +
                                "        }\n" +
                                "    }, 10);\n" +
                                "}");
                youTubeWatchView2.clearHistory();
                if (!Intrinsics.areEqual(youTubeWatchView2.playerState.getVideoId(), videoId)) {
                    // Updated only when the video differs from playerState, and before the player
                    // view loads the request.
                    youTubeWatchView2.setWatchId(videoId);
                    YouTubePlayerView playerView = youTubeWatchView2.getPlayerView();
                    if (playerView != null) {
                        playerView.setReferrerScreen(ScreenType.YOUTUBE_DETAIL);
                    }
                    YouTubePlayerView playerView2 = youTubeWatchView2.getPlayerView();
                    if (playerView2 != null) {
                        // As in kind 0, a null request throws here instead of reaching
                        // loadRequest.
                        Intrinsics.checkNotNull(player);
                        playerView2.loadRequest(player);
                        break;
                    }
                }
                break;
            }
        }
    }

    public VideoLoadTask(YouTubeWatchView youTubeWatchView, String str, com.lorrenia.player.YouTubePlayRequest youTubePlayRequest, int i) {
        this.adaptKind = i;
        this.watchView = youTubeWatchView;
        this.videoId = str;
        this.player = youTubePlayRequest;
    }
}
