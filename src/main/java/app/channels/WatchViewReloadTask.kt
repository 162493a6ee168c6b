/*
 * When invoked as a queued task, reloads the watch view.
 */
package app.channels

import com.lorrenia.list.YouTubeWatchView

class WatchViewReloadTask(
    private val watchView: YouTubeWatchView
) : () -> Unit {
    override fun invoke() {
        watchView.reload()
    }
}
