/*
 * Reads a JavaScript result string and chooses the watch view's next step on checkState: start it,
 * or queue a refresh or reload task.
 */
package app.channels

import android.webkit.ValueCallback
import com.lorrenia.list.YouTubeWatchView

class WatchViewJsResultCallback<T>(
    @Suppress("UNUSED_PARAMETER") isReload: Boolean,
    private val watchView: YouTubeWatchView
) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        var replacedValue = ""
        value?.let {
            replacedValue = it.replace("\"", "")
        }
        // Quotes are stripped first, so the value "\"true\"" starts checkState, while a JSON null
        // or no value queues WatchViewRefreshTask.
        if (replacedValue == "null" || replacedValue.isEmpty()) {
            watchView.checkState.enqueue(
                WatchViewRefreshTask(
                    watchView
                )
            )
        }
        else {
            // toBoolean is true only for "true" in any letter case, so "false" or any other text
            // queues WatchViewReloadTask.
            if (replacedValue.toBoolean()) {
                watchView.checkState.start()
            }
            else {
                watchView.checkState.enqueue(
                    WatchViewReloadTask(
                        watchView
                    )
                )
            }
        }
    }
}
