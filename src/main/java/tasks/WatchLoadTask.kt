package tasks

import analytics.ScreenType
import app.binding.EventBus
import app.events.ShareEvent
import com.lorrenia.list.YouTubeWatchView

/**
 * Shares the playlist of the watch page with the title and subtitle of its playlist panel. Nothing
 * is posted while the view has no play request.
 */
class WatchLoadTask(
    private val view: YouTubeWatchView,
    private val title: String,
    private val subtitle: String
) : Runnable {
    override fun run() {
        val request = view.playerState.playRequest ?: return
        EventBus.post(
            event = ShareEvent(
                url = request.buildUrl(),
                videoId = view.playerState.videoId,
                screen = ScreenType.YOUTUBE_DETAIL,
                channelUrl = view.fullChannelUrl,
                isLive = view.playerState.isPlaylist(),
                title = title,
                subtitle = subtitle
            )
        )
    }
}
