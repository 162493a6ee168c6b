/*
 * Checks the history tab when logged in: its own WebView shows the history page, so fed results
 * yield no data set entries or rows, and the view is raised to elevation 1. A watch link from that
 * page becomes a playlist request attributed to the history tab.
 */
package home

import analytics.ScreenType
import com.lorrenia.list.YouTubeListView.ListTab
import com.lorrenia.player.YouTubePlayRequest.PlaybackMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryTabTest : HomeFeedFixture() {

    @Test
    fun loggedInTheHistoryTabShowsItsPageItselfWhoseWatchLinksArePlayed() {
        start(loggedIn = true)
        val view = select(ListTab.HISTORY)
        assertEquals(ListTab.HISTORY, view.tab)
        assertEquals(ListTab.HISTORY.url, shadowOf(view).lastLoadedUrl)

        view.webViewClient.onPageFinished(view, ListTab.HISTORY.url)
        feed(view, video("a1", "First", "ChanA", "4:05"), video("b2", "Second", "ChanB", "10:00"))
        await { view.elevation == 1f }
        // The data set and the shown rows must both be empty.
        assertEquals(emptyList<Any>(), view.dataSet.snapshot() + rows(view))

        // Video id, list id and index are all taken from the link's query.
        bridge(view).watch("https://m.youtube.com/watch?v=h1&list=PLh&index=3")
        val request = playRequest()
        assertEquals(listOf("h1", "PLh", 3, PlaybackMode.PLAYLIST, ScreenType.HISTORY_TAB),
            listOf(request.videoId, request.playlistId, request.index, request.type, request.referrer))
    }
}
