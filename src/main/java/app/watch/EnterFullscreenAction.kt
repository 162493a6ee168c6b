package app.watch

import com.lorrenia.WatchListActivity
import com.lorrenia.player.YouTubePlayerView
import app.imageutil.getStatusBarHeight
import app.imageutil.setFullscreen
import app.imageutil.setMargins

/** Puts the window in full screen and offsets the watch view by the status bar height. */
class EnterFullscreenAction(
    private val activity: WatchListActivity,
    private val playerView: YouTubePlayerView
) : Function0<Unit> {
    override fun invoke() {
        setFullscreen(activity.window, true)
        // Once the window is full screen, the watch view is pushed down by the status bar height.
        playerView.watchView?.`setMargins`(
            top = activity.getStatusBarHeight().toFloat()
        )
    }
}
