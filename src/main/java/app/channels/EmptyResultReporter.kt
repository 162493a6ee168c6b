/*
 * Logs an analytics event the first time a list view shows an empty result for a URL. The event
 * type depends on the view's tab (recommend, trending or subscriptions), and the URL is sent as
 * the "url" parameter, or "UNKNOWN" when it is null.
 */
package app.channels

import analytics.Analytics
import analytics.AnalyticsEvent
import com.lorrenia.list.YouTubeListView

class EmptyResultReporter(private val listView: YouTubeListView) {
    fun report() {
        // An event fires only once per URL: lastEmptyResultUrl is set before logging, so later
        // calls for the same URL send nothing until getUrl returns a different value.
        if (listView.lastEmptyResultUrl != listView.getUrl() && listView.dataSet.snapshot()
                .isEmpty()
        ) {
            listView.lastEmptyResultUrl = listView.getUrl()
            try {
                // Tabs other than these three log nothing, but their URL is still recorded above,
                // and any Throwable from building or logging the event is discarded.
                when (listView.tab) {
                    YouTubeListView.ListTab.RECOMMEND -> {
                        Analytics.logEvent(Analytics.createEvent(
                            AnalyticsEvent.RECOMMEND_LIST_EMPTY,
                            "url" to (listView.lastEmptyResultUrl ?: "UNKNOWN")
                        ))
                    }
                    YouTubeListView.ListTab.TRENDING -> {
                        Analytics.logEvent(Analytics.createEvent(
                            AnalyticsEvent.TREND_LIST_EMPTY,
                            "url" to (listView.lastEmptyResultUrl ?: "UNKNOWN")
                        ))
                    }
                    YouTubeListView.ListTab.SUBSCRIPTIONS -> {
                        Analytics.logEvent(Analytics.createEvent(
                            AnalyticsEvent.SUBSCRIBE_LIST_EMPTY,
                            "url" to (listView.lastEmptyResultUrl ?: "UNKNOWN")
                        ))
                    }
                    else -> {
                    }
                }
            }
            catch (e: Throwable) {
            }
        }
    }
}
