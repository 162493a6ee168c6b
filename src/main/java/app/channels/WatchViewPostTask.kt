/*
 * When invoked, wraps the watch view and its payload in an AppEventRunnable and hands it to
 * watchView.post.
 */
package app.channels

import app.dispatch.AppEventRunnable
import com.lorrenia.list.YouTubeWatchView

class WatchViewPostTask(
    private val watchView: YouTubeWatchView,
    private val payload: String
) : () -> Unit {
    override fun invoke() {
        watchView.post(
            AppEventRunnable(
                watchView,
                payload
            )
        )
    }
}
