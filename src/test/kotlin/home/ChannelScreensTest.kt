/*
 * Robolectric tests for the channel list, channel detail and playlist screens reached from the
 * home feed through the navigation graph. Each step calls a bridge callback as the injected page
 * script would. open then waits for the navigation destination and checks the string argument in
 * its back-stack entry. The test then checks the URL the destination's WebView loaded. screen
 * resolves the primary fragment inside the navigation host, so each screen's binding can be read
 * after every move.
 */
package home

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import app.channels.ChannelListBridge
import app.channels.ChannelViewBridge
import com.lorrenia.R
import com.lorrenia.fragment.ChannelDetailFragment
import com.lorrenia.fragment.ChannelListFragment
import com.lorrenia.fragment.PlaylistFragment
import com.lorrenia.list.YouTubeListView.ListTab
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChannelScreensTest : HomeFeedFixture() {
    private val nav get() = Navigation.findNavController(activity, R.id.fragment_navigation)
    /**
     * Getters rather than stored values, so every read sees the fragment of the current
     * destination.
     */
    private val screen: Fragment get() = activity.supportFragmentManager.findFragmentById(R.id.fragment_navigation)!!
        .childFragmentManager.primaryNavigationFragment!!

    /**
     * Waits for the destination, then requires its entry's argument to equal value; missing
     * arguments fail through !!.
     */
    private fun open(destination: Int, argument: String, value: String) {
        await { nav.currentDestination?.id == destination }
        assertEquals(value, nav.currentBackStackEntry!!.arguments!!.getString(argument))
    }

    @Test
    fun theChannelListLoadsItsPageAndATappedChannelOpensWithItsLink() {
        start(loggedIn = true)
        val home = select(ListTab.SUBSCRIPTIONS)
        // One subscribed channel is fed, then one video; the viewMore button in the list's first
        // child leads to the channel list.
        bridge(home).onSubscribedChannelsQueryResult("""{"0":{"data":{"thumbnail":{"thumbnails":[{"url":"//yt3.ggpht.com/x.jpg"}]},
            "navigationEndpoint":{"browseEndpoint":{"browseId":"UCxx","canonicalBaseUrl":"/channel/UCxx"}},
            "accessibility":{"accessibilityData":{"label":"Chan X"}},"status":"CHANNEL_STATUS_UNREAD"}}}""")
        feed(home, video("a1", "First", "ChanA", "4:05"))
        await { rows(home).size == 1 }
        list(home).getChildAt(0).findViewById<View>(R.id.viewMore).performClick()
        await { nav.currentDestination?.id == R.id.channelListFragment }
        val channels = (screen as ChannelListFragment).binding!!.channelList
        assertEquals("https://m.youtube.com/feed/channels", shadowOf(channels).lastLoadedUrl)
        // The refresh indicator is set running, and finishing the page load must clear it.
        val refresh = (screen as ChannelListFragment).binding!!.refreshLayout.apply { isRefreshing = true }
        channels.webViewClient.onPageFinished(channels, "https://m.youtube.com/feed/channels")
        await { !refresh.isRefreshing }

        (shadowOf(channels).getJavascriptInterface("YouTubeChannelListBridge") as ChannelListBridge).onChannelClick("/channel/UCyy")
        open(R.id.channelDetailFragment, "channelLink", "/channel/UCyy")
        val detail = (screen as ChannelDetailFragment).binding!!
        assertEquals("https://m.youtube.com/channel/UCyy", shadowOf(detail.channelView).lastLoadedUrl)
    }

    @Test
    fun aChannelPageShowsItsTitleLoadsOtherChannelsInPlaceAndOpensAPlaylist() {
        start()
        bridge(select(ListTab.RECOMMEND)).onChannelClick("/@chanY")
        open(R.id.channelDetailFragment, "channelLink", "/@chanY")
        val detail = (screen as ChannelDetailFragment).binding!!
        assertEquals("https://m.youtube.com/@chanY", shadowOf(detail.channelView).lastLoadedUrl)
        // After the load the screen evaluates a script that reads og:title; answering with a JSON
        // string sets the title without its quotes.
        detail.channelView.webViewClient.onPageFinished(detail.channelView, "https://m.youtube.com/@chanY")
        await { shadowOf(detail.channelView).lastEvaluatedJavascript?.contains("og:title") == true }
        shadowOf(detail.channelView).lastEvaluatedJavascriptCallback.onReceiveValue("\"Chan Y\"")
        assertEquals("Chan Y", detail.titleView.text.toString())

        val page = shadowOf(detail.channelView).getJavascriptInterface("YouTubeChannelBridge") as ChannelViewBridge
        // Another channel link loads in the same detail view instead of navigating.
        page.onChannelClick("https://m.youtube.com/channel/UCzz")
        await { shadowOf(detail.channelView).lastLoadedUrl == "https://m.youtube.com/channel/UCzz" }
        // A playlist link navigates with only its list id as playlistId.
        page.onPlaylistClick("https://m.youtube.com/playlist?list=PL1")
        open(R.id.playlistFragment, "playlistId", "PL1")
        assertEquals("https://m.youtube.com/playlist?list=PL1", shadowOf((screen as PlaylistFragment).binding!!.playlistView).lastLoadedUrl)
    }
}
