/*
 * Each invoke posts a WatchViewTask with code 6 to the view.
 */
package app.channels

import com.lorrenia.list.YouTubeWatchView

class WatchViewPauseAction(private val view: YouTubeWatchView) : () -> Unit {
    override fun invoke() {
        view.post(WatchViewTask(view, 6))
    }
}
