package app.channels

import analytics.Analytics
import analytics.AnalyticsEvent
import com.lorrenia.list.YouTubeListView

class EmptyResultReporter(private val listView: YouTubeListView) {
    fun report() {
        // Logs at most once per URL: only when the data set is empty and the URL differs from the
        // last one reported.
        if (listView.lastEmptyResultUrl != listView.getUrl() && listView.dataSet.snapshot()
                .isEmpty()
        ) {
            // The URL is recorded before logging, so a failed log is not retried for the same URL.
            // Tabs other than the three below still record it.
            listView.lastEmptyResultUrl = listView.getUrl()
            // Any failure from logging is swallowed, so reporting never interrupts the caller.
            try {
                when (listView.getTab()) {
                    YouTubeListView.ListTab.RECOMMEND -> {
                        Analytics.log(
                            AnalyticsEvent.RECOMMEND_LIST_EMPTY,
                            listView.lastEmptyResultUrl ?: "UNKNOWN"
                        )
                    }
                    YouTubeListView.ListTab.TRENDING -> {
                        Analytics.log(
                            AnalyticsEvent.TREND_LIST_EMPTY,
                            listView.lastEmptyResultUrl ?: "UNKNOWN"
                        )
                    }
                    YouTubeListView.ListTab.SUBSCRIPTIONS -> {
                        Analytics.log(
                            AnalyticsEvent.SUBSCRIBE_LIST_EMPTY,
                            listView.lastEmptyResultUrl ?: "UNKNOWN"
                        )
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
