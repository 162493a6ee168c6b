/*
 * Launches the native video player for a video picked in a web view, either as a lone video or as
 * one entry of a playlist. The constructor only stores the list id, position, video id and screen
 * type; run reads the web view's context and current URL when it executes, so the page state at
 * that moment decides the screen type.
 */
package app.webactions;

import android.content.Context;

import analytics.ScreenType;

import com.lorrenia.player.YouTubePlayRequest;
import com.lorrenia.player.YouTubePlayerView;
import com.lorrenia.widget.AcceptLanguageWebView;

import kotlin.text.StringsKt;

public final class PlayVideoRunner implements Runnable {
    public final String $list;
    public final int $playlistIndex;
    public final ScreenType $screenType;
    public final String $videoId;
    public final AcceptLanguageWebView this$0;

    public PlayVideoRunner(String list, AcceptLanguageWebView webView, String videoId, ScreenType screenType, int playlistIndex) {
        this.$list = list;
        this.this$0 = webView;
        this.$videoId = videoId;
        this.$screenType = screenType;
        this.$playlistIndex = playlistIndex;
    }

    @Override
    public final void run() {
        // An empty list id chooses single-video mode with an empty list and index 0; a null list
        // would throw here.
        if (this.$list.length() == 0) {
            // No playlist: play the single video
            YouTubePlayerView.Companion companion = YouTubePlayerView.Companion;
            Context context = this.this$0.getContext();
            companion.launch(context,
                    new YouTubePlayRequest(this.$videoId, this.$screenType, "", 0, YouTubePlayRequest.PlaybackMode.SINGLE_VIDEO,
                            false), false);
        } else {
            YouTubePlayerView.Companion companion = YouTubePlayerView.Companion;
            Context context = this.this$0.getContext();
            // The check for "playlist" is case-sensitive, and a null URL keeps the given screen
            // type.
            String url = this.this$0.getUrl();
            // A playlist page is reported as the playlist screen
            ScreenType screenType = url != null && StringsKt.contains(url, "playlist", false)
                    ? ScreenType.YOUTUBE_PLAYLIST : this.$screenType;
            companion.launch(context,
                    new YouTubePlayRequest(this.$videoId, screenType, this.$list, this.$playlistIndex,
                            YouTubePlayRequest.PlaybackMode.PLAYLIST, false), false);
        }
    }
}
