/*
 * Posts a share event for a video to the shared event bus each time it runs, using the values
 * stored by the constructor.
 */
package app.webactions;

import app.events.ShareEvent;

import app.binding.EventBus;

import analytics.ScreenType;

public final class PostRequestRunner implements Runnable {
    public final String $safeChannelUrl;
    public final ScreenType $screenType;
    public final String $subtitle;
    public final String $thumbnail;
    public final String $title;
    public final String $url;
    public final String $videoId;

    public PostRequestRunner(String url, String thumbnail, String videoId, ScreenType screenType, String safeChannelUrl, String title, String subtitle) {
        this.$url = url;
        this.$thumbnail = thumbnail;
        this.$videoId = videoId;
        this.$screenType = screenType;
        this.$safeChannelUrl = safeChannelUrl;
        this.$title = title;
        this.$subtitle = subtitle;
    }

    @Override
    public final void run() {
        // A null title or subtitle is replaced by an empty string, so the event never carries null
        // for them; the sixth argument is always false.
        ShareEvent event = new ShareEvent(this.$url, this.$thumbnail, this.$videoId, this.$screenType, this.$safeChannelUrl,
                false, this.$title == null ? "" : this.$title, this.$subtitle == null ? "" : this.$subtitle);
        EventBus.INSTANCE.post(event);
    }
}
