package app.channels

import com.lorrenia.list.YouTubeWatchView
import tasks.ViewTask

/**
 * Deferred action: each invoke posts a fresh ViewTask for url.
 */
class LoadUrlAction(
    private val view: YouTubeWatchView,
    private val url: String
) : () -> Unit {
    override fun invoke() {
        view.post(ViewTask(url))
    }
}
