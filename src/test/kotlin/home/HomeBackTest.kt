/*
 * Walks back presses in order after the recommend list is scrolled and two page history entries
 * are pushed on the history tab. The first press goes back in the page, the second returns the
 * pager to tab 0, and the third brings the recommend list to its top with its data set emptied.
 * Only the fourth press finishes the activity.
 */
package home

import com.lorrenia.list.YouTubeListView.ListTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeBackTest : HomeFeedFixture() {

    @Test
    fun backGoesThroughThePagesHistoryThenToTheFirstTabThenToItsTopBeforeLeaving() {
        start(loggedIn = true)
        val view = select(ListTab.RECOMMEND)
        feed(view, *Array(8) { video("v$it", "Video $it", "Chan", "1:00") })
        // Eight videos give nine adapter items; scrolling to the last leaves the top, so the third
        // press has a scroll to undo.
        await { list(view).adapter?.itemCount == 9 }
        list(view).scrollToPosition(8)
        select(ListTab.SUBSCRIPTIONS)
        val history = shadowOf(select(ListTab.HISTORY)).apply { pushEntryToHistory("a"); pushEntryToHistory("b") }

        activity.onBackPressed()
        assertEquals(1, history.goBackInvocations)
        activity.onBackPressed()
        await { pager.currentItem == 0 }
        activity.onBackPressed()
        await { !list(view).canScrollVertically(-1) && view.dataSet.snapshot().isEmpty() }
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
