/*
 * Forwards a clicked link to the channel view's click callbacks, choosing the path by constructor
 * argument order. The (view, string) constructor sets variant 0, which hands the raw href to the
 * channel callback. The (string, view) constructor sets variant 1, which passes on only the
 * playlist id taken from the href. A missing callback makes run do nothing.
 */
package app.channels;

import android.net.Uri;

import com.lorrenia.list.YouTubeChannelView;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ChannelLinkClickTask implements Runnable {

    public final int variant;

    public final YouTubeChannelView channelView;

    public final String href;

    @Override
    public final void run() {
        switch (variant) {
            case 0: {
                Function1<String, Unit> onChannelClick = channelView.getOnChannelClick();
                if (onChannelClick == null) return;
                onChannelClick.invoke(href);
                break;
            }

            default: {
                // The id is the "list" query parameter, so "/playlist?list=PL1" yields "PL1". An
                // href without that parameter reaches no callback.
                String playlistId = Uri.parse(href).getQueryParameter("list");
                if(playlistId == null) break;

                Function1<String, Unit> onPlaylistClick =
                        channelView.getOnPlaylistClick();

                if(onPlaylistClick == null) return;
                onPlaylistClick.invoke(playlistId);
                break;
            }
        }
    }

    public ChannelLinkClickTask(
            YouTubeChannelView youTubeChannelView,
            String str) {
        super();
        this.variant = 0;
        channelView = youTubeChannelView;
        href = str;
    }

    public ChannelLinkClickTask(String href, YouTubeChannelView channelView) {
        super();
        this.variant = 1;
        this.href = href;
        this.channelView = channelView;
    }
}
