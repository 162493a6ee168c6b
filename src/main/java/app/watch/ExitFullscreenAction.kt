/*
 * Leaves full screen by clearing the window's full-screen state, then resets the watch view's top
 * margin to zero; the margin is left alone when there is no watch view.
 */
package app.watch

import com.lorrenia.WatchListActivity
import com.lorrenia.player.YouTubePlayerView
import app.imageutil.setFullscreen
import app.imageutil.setMargins

/** Leaves full screen and removes the watch view's offset. */
class ExitFullscreenAction(
    private val activity: WatchListActivity,
    private val playerView: YouTubePlayerView
) : Function0<Unit> {
    override fun invoke() {
        setFullscreen(activity.window, false)
        playerView.watchView?.`setMargins`(
            top = 0f
        )
    }
}
