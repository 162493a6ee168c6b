/*
 * Each invoke posts a WatchViewTask with code 5 to the view.
 */
package app.channels

import com.lorrenia.list.YouTubeWatchView

class WatchViewStopAction(private val view: YouTubeWatchView) : () -> Unit {
    override fun invoke() {
        view.post(WatchViewTask(view, 5))
    }
}
