/*
 * Turns off the list view's loading state when stop is called.
 */
package app.channels

import com.lorrenia.list.YouTubeListView

class SubscribedListStopLoading(private val listView: YouTubeListView) {
    fun stop() {
        listView.setLoading(false)
    }
}
