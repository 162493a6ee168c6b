/*
 * Deferred action: each invoke posts a new WatchLoadTask carrying the view and both string
 * arguments.
 */
package app.channels

import com.lorrenia.list.YouTubeWatchView
import tasks.WatchLoadTask

class WatchViewLoadAction(
    private val view: YouTubeWatchView,
    private val arg1: String,
    private val arg2: String
) : () -> Unit {
    override fun invoke() {
        view.post(WatchLoadTask(view, arg1, arg2))
    }
}
