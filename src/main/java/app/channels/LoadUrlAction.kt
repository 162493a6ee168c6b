package app.channels

import com.lorrenia.list.YouTubeWatchView
import app.dispatch.AppDispatchRunnable

/**
 * Deferred action: each invoke posts a fresh AppDispatchRunnable for url.
 */
class LoadUrlAction(
    private val view: YouTubeWatchView,
    private val url: String
) : () -> Unit {
    override fun invoke() {
        view.post(AppDispatchRunnable(url))
    }
}
