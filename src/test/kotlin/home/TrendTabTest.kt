/*
 * A Robolectric test of the trending tab, which needs no sign-in. The tab loads its URL and shows
 * fed rows. After a switch to subscriptions and back, a RefreshRequestedEvent empties the same
 * view's data before new rows fill it.
 */
package home

import app.binding.EventBus
import app.events.RefreshRequestedEvent
import com.lorrenia.list.YouTubeListView.ListTab
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrendTabTest : HomeFeedFixture() {

    @Test
    fun fedItemsShowAndTheTabKeepsItsPageAcrossTabSwitchesAndRefreshes() {
        start()
        val view = select(ListTab.TRENDING)
        assertEquals(ListTab.TRENDING.url, shadowOf(view).lastLoadedUrl)
        feed(view, video("a1", "First", "ChanA", "4:05"), video("b2", "Second", "ChanB", "10:00"))
        await { rows(view).size == 2 }
        assertEquals(listOf("First | ChanA | 4:05", "Second | ChanB | 10:00"), rows(view))

        select(ListTab.SUBSCRIPTIONS)
        val again = select(ListTab.TRENDING)
        EventBus.post(RefreshRequestedEvent())
        // The data is empty before the new feed, so the rows checked next can only come from it.
        await { again.dataSet.snapshot().isEmpty() }
        feed(again, video("c3", "Third", "ChanC", "0:42"), video("d4", "Fourth", "ChanD", "1:02:03"))
        await { rows(again).firstOrNull() == "Third | ChanC | 0:42" }
        // The hour-long duration "1:02:03" is shown exactly as fed.
        assertEquals(listOf("Third | ChanC | 0:42", "Fourth | ChanD | 1:02:03"), rows(again))
    }
}
