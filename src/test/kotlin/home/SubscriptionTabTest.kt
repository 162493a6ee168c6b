/*
 * Robolectric tests of the home screen's subscriptions tab, built on the HomeFeedFixture helpers.
 * Every test calls start first, then selects the tab's list view, hands it page data through its
 * JavaScript bridge or the feed helper, and waits until the rendered rows read "title | channel |
 * duration". Signed in, the tab puts a strip of subscribed channels ahead of the videos and
 * appends later pages. Signed out, it shows a login prompt, and signing in grows the pager from
 * three tabs to four, while signing out shrinks it back.
 */
package home

import android.app.Activity
import android.view.View
import android.webkit.CookieManager
import android.widget.TextView
import androidx.core.view.children
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.binding.EventBus
import app.events.RefreshRequestedEvent
import com.lorrenia.LoginActivity
import com.lorrenia.R
import com.lorrenia.list.YouTubeListView.ListTab
import com.lorrenia.list.YouTubeLoginView
import home.adapters.HomeFeedAdapter
import home.adapters.MainPagerAdapter
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubscriptionTabTest : HomeFeedFixture() {
    /**
     * One subscribed-channel entry as the page reports it. The label "Chan X" is the name the
     * strip must show, and canonicalBaseUrl "/channel/UCxx" is the channelLink argument a click
     * must pass on.
     */
    private val channel = """{"thumbnail":{"thumbnails":[{"url":"//yt3.ggpht.com/x.jpg"}]},
        "navigationEndpoint":{"browseEndpoint":{"browseId":"UCxx","canonicalBaseUrl":"/channel/UCxx"}},
        "accessibility":{"accessibilityData":{"label":"Chan X"}},"status":"CHANNEL_STATUS_UNREAD"}"""

    /**
     * A getter, so each use looks the controller up again on whichever activity is current after
     * the pauses and restarts below.
     */
    private val navController get() = Navigation.findNavController(activity, R.id.fragment_navigation)

    @Test
    fun loggedInTheChannelStripLeadsTheFedRowsAndOpensChannels() {
        start(loggedIn = true)
        val view = select(ListTab.SUBSCRIPTIONS)
        assertEquals(ListTab.SUBSCRIPTIONS.url, shadowOf(view).lastLoadedUrl)
        // Channel results come as an object keyed "0" with the entry under data, apart from the
        // video rows fed next.
        bridge(view).onSubscribedChannelsQueryResult("""{"0":{"data":$channel}}""")
        feed(view, video("a1", "First", "ChanA", "4:05"), video("b2", "Second", "ChanB", "10:00"))
        await { rows(view).size == 2 }

        assertEquals(listOf("First | ChanA | 4:05", "Second | ChanB | 10:00"), rows(view))
        val channels = list(view).getChildAt(0).findViewById<RecyclerView>(R.id.channels).children.toList()
        assertEquals(listOf("Chan X"), channels.map { it.findViewById<TextView>(R.id.channelName).text.toString() })
        channels.single().performClick()
        await { navController.currentDestination?.id == R.id.channelDetailFragment }
        assertEquals("/channel/UCxx", navController.currentBackStackEntry!!.arguments!!.getString("channelLink"))

        navController.navigateUp()
        // Going up rebuilds the main screen, so the tab is selected again instead of reusing view,
        // and the wait also needs children present before one is clicked.
        await { navController.currentDestination?.id == R.id.mainFragment && list(select(ListTab.SUBSCRIPTIONS)).childCount > 0 }
        list(select(ListTab.SUBSCRIPTIONS)).getChildAt(0).findViewById<View>(R.id.viewMore).performClick()
        await { navController.currentDestination?.id == R.id.channelListFragment }
    }

    @Test
    fun loggedInTheEndOfTheListLoadsTheNextPageWithoutClearingTheList() {
        start(loggedIn = true)
        val view = select(ListTab.SUBSCRIPTIONS)
        bridge(view).onSubscribedChannelsQueryResult("""{"0":{"data":$channel}}""")
        feed(view, video("a1", "First", "ChanA", "4:05"), video("b2", "Second", "ChanB", "10:00"))
        // isLoading turning true with both rows showing means the end of the list has asked for
        // the next page.
        await { rows(view).size == 2 && view.isLoading }

        // The next page repeats a1 and b2 and adds c3. The expected three rows show that the
        // repeats are not listed twice and that the earlier rows were kept.
        feed(view, video("a1", "First", "ChanA", "4:05"), video("b2", "Second", "ChanB", "10:00"), video("c3", "Third", "ChanC", "0:42"))
        await { rows(view).size == 3 }
        assertEquals(listOf("First | ChanA | 4:05", "Second | ChanB | 10:00", "Third | ChanC | 0:42"), rows(view))
        assertEquals(1, list(view).getChildAt(0).findViewById<RecyclerView?>(R.id.channels)?.childCount)
        val section = list(view).findViewHolderForAdapterPosition(0) as HomeFeedAdapter.ChannelSectionViewHolder
        // A notify with a Unit payload rebinds position 0 in place, and the wait lets that layout
        // pass finish before the listener is swapped.
        list(view).adapter!!.notifyItemChanged(0, Unit)
        await { !list(view).isLayoutRequested }
        var saves = 0
        section.scrollListener = { saves++ }
        section.binding.channelList.smoothScrollBy(10, 0)
        // One 10-pixel scroll of the rebound strip must reach the new scrollListener exactly once.
        assertEquals(1, saves)
    }

    @Test
    fun loggedOutTheLoginPromptSignsInToFourTabsAndSigningOutInMoreBringsBackThree() {
        start()
        val view = select(ListTab.SUBSCRIPTIONS)
        view.webViewClient.onPageFinished(view, ListTab.SUBSCRIPTIONS.url)
        val prompt = activity.findViewById<View>(R.id.login_container)
        await { prompt.elevation == 1f }

        activity.findViewById<View>(R.id.login).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, started.intent.component!!.className)

        // The main activity stays stopped while LoginActivity runs and restarts only after its
        // result is delivered.
        controller.pause().stop()
        val login = Robolectric.buildActivity(LoginActivity::class.java, started.intent).setup().get()
        // With an SID cookie set for m.youtube.com, the login view's next finished page is what
        // lets LoginActivity finish.
        CookieManager.getInstance().setCookie("https://m.youtube.com", "SID=signed-in")
        login.findViewById<YouTubeLoginView>(R.id.login_view).let { shadowOf(it).webViewClient.onPageFinished(it, ListTab.SUBSCRIPTIONS.url) }
        await { login.isFinishing }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        controller.restart().resume()
        assertEquals(listOf(ListTab.RECOMMEND, ListTab.TRENDING, ListTab.SUBSCRIPTIONS, ListTab.HISTORY), (pager.adapter as MainPagerAdapter).tabs)
        assertEquals(ListTab.HISTORY.url, shadowOf(select(ListTab.HISTORY)).lastLoadedUrl)

        activity.findViewById<View>(R.id.button_more).performClick()
        await { navController.currentDestination?.id == R.id.moreFragment }
        activity.findViewById<View>(R.id.more_logout).performClick()
        // Signing out from More returns to the main screen with three tabs, and the subscriptions
        // tab loads its URL again.
        await { navController.currentDestination?.id == R.id.mainFragment && pager.adapter?.itemCount == 3 }
        assertEquals(ListTab.SUBSCRIPTIONS.url, shadowOf(select(ListTab.SUBSCRIPTIONS)).lastLoadedUrl)
    }

    /**
     * After a pause, stop, restart and resume, a RefreshRequestedEvent empties the tab's data, and
     * the next feed fills it with only the new rows.
     */
    @Test
    fun afterTheAppWasInTheBackgroundARefreshStillFillsTheList() {
        start(loggedIn = true)
        feed(select(ListTab.SUBSCRIPTIONS), video("a1", "First", "ChanA", "4:05"))
        await { rows(select(ListTab.SUBSCRIPTIONS)).size == 1 }
        controller.pause().stop().restart().resume()

        EventBus.post(RefreshRequestedEvent())
        val view = select(ListTab.SUBSCRIPTIONS)
        await { view.dataSet.snapshot().isEmpty() }
        feed(view, video("b2", "Second", "ChanB", "10:00"), video("c3", "Third", "ChanC", "0:42"))
        await { rows(view) == listOf("Second | ChanB | 10:00", "Third | ChanC | 0:42") }
    }
}
