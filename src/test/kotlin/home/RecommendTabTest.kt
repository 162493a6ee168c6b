/*
 * Tests the recommend tab against the server's data. Covered here: rows built from fed elements
 * under a banner row, and banner auto-scroll when two banners are served. Also covered are
 * load-more and pre-cache work, a single empty-page report, and the premium invitation row when
 * background play is on. Each test starts the app, selects the tab and feeds poller results
 * through the list bridge. It then checks the rows, the adapter, WorkManager's stored work or the
 * server's received log events.
 */
package home

import analytics.ScreenType
import androidx.databinding.DataBindingUtil
import androidx.navigation.Navigation
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.binding2.PagerIndicatorBindingBase
import app.imageutil.AppPreferences
import app.recommend.RecommendViewModel
import com.lorrenia.R
import com.lorrenia.list.YouTubeListView.ListTab
import com.lorrenia.player.YouTubePlayRequest.PlaybackMode
import com.lorrenia.response.BannerResponse
import com.lorrenia.widget.InfiniteViewPager
import home.adapters.HomeFeedAdapter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class RecommendTabTest : HomeFeedFixture() {

    @Test
    fun fedItemsShowUnderTheServersBannersAndATappedRowIsPlayed() {
        start()
        val view = select(ListTab.RECOMMEND)
        assertEquals(ListTab.RECOMMEND.url, shadowOf(view).lastLoadedUrl)

        // Renaming channelThumbnail leaves this element without it, so only the two complete
        // videos become rows.
        val noChannel = video("x0", "Broken", "ChanX", "1:00").replace("channelThumbnail", "other")
        feed(view, video("a1", "First", "ChanA", "4:05"), noChannel, video("b2", "Second", "ChanB", "10:00"))
        await { rows(view).size == 2 }

        assertEquals(listOf("First | ChanA | 4:05", "Second | ChanB | 10:00"), rows(view))
        // The list's first child is the banner row, holding the server's single banner with id 1.
        val banner = DataBindingUtil.getBinding<PagerIndicatorBindingBase>(list(view).getChildAt(0))!!
        assertEquals(listOf(1L), banner.banner.adapter!!.items.map { (it as BannerResponse).id })
        val request = tapRow(view, "Second")
        // The tapped row becomes a single-video request attributed to the recommend tab.
        assertEquals(listOf("b2", PlaybackMode.SINGLE_VIDEO, ScreenType.RECOM_TAB), listOf(request.videoId, request.type, request.referrer))
    }

    @Test
    fun twoBannersTurnByThemselvesWhileShown() {
        // Copies the server's data file into a temporary file and appends a second banner.
        val data = File.createTempFile("standin", ".properties").apply {
            deleteOnExit()
            writeText(File("../stubs/server/standin-data.properties").readText() + """
                banner.2.id=2
                banner.2.landingType=WEBVIEW
                banner.2.landingId=https://example.com/banner/2
                banner.2.thumbnail=https://example.com/banner/2.png
                banner.2.startDatetimestamp=1704067200000
                banner.2.endDatetimestamp=4102444800000
                """.trimIndent())
        }
        // A second server runs from that file and use closes it; the base URL is switched to it
        // before start, so the activity reads both banners.
        ApiStandIn.start(0, data.toPath()).use { twoBanners ->
            System.setProperty("lorrenia.baseUrl", twoBanners.baseUrl())
            start()
            val view = select(ListTab.RECOMMEND)
            feed(view, video("a1", "First", "ChanA", "4:05"))
            await { rows(view).size == 1 }
            val banner = DataBindingUtil.getBinding<PagerIndicatorBindingBase>(list(view).getChildAt(0))!!.banner
            assertEquals(2, banner.adapter!!.items.size)
            // With two banners shown, auto-scroll starts without any input.
            await { banner.autoScrollState == InfiniteViewPager.AutoScrollState.SCROLLING }
        }
    }

    @Test
    fun boundRowsNearTheEndLoadTheNextItemsAndTheVisibleOnesArePreCached() {
        start()
        val view = select(ListTab.RECOMMEND)
        feed(view, video("a1", "First", "ChanA", "4:05"), video("b2", "Second", "ChanB", "10:00"))
        // With two rows bound, the view starts loading the next items and the adapter flags
        // loadingMore.
        await { rows(view).size == 2 && view.isLoading }
        assertTrue((list(view).adapter as HomeFeedAdapter).loadingMore)

        // The poller result repeats the earlier items plus one more; only c3 adds a row.
        feed(view, video("a1", "First", "ChanA", "4:05"), video("b2", "Second", "ChanB", "10:00"), video("c3", "Third", "ChanC", "0:42"))
        await { rows(view).size == 3 }
        // Each RtspPreCacheWorker's input is read from its stored work spec by id.
        val specs = WorkManagerImpl.getInstance(context).workDatabase.workSpecDao()
        val targets = WorkManager.getInstance(context).getWorkInfosByTag("RtspPreCacheWorker").get()
            .map { specs.getWorkSpec(it.id.toString())!!.input.getStringArray("targets")!!.toList() }
        // Some job's targets must be exactly the two first videos' watch URLs, in that order.
        assertTrue(listOf("https://m.youtube.com/watch?v=a1", "https://m.youtube.com/watch?v=b2") in targets)
    }

    @Test
    fun anEmptyPageIsReportedOnceForItsUrl() {
        start()
        val view = select(ListTab.RECOMMEND)
        // Two empty reports from the same page produce a single log event carrying that page's
        // URL.
        repeat(2) { bridge(view).onScrapResultEmpty() }
        await { server.received("log").any { it["eventName"] == "RECOMMEND_LIST_EMPTY" } }
        val reports = server.received("log").filter { it["eventName"] == "RECOMMEND_LIST_EMPTY" }
        assertEquals(listOf(ListTab.RECOMMEND.url), reports.map { it["url"] })
    }

    @Test
    fun withBackgroundPlayTheInvitationRowLeadsTheVideosAndOpensThePremiumScreen() {
        // The server is closed first, and the list then holds exactly two items: the invitation
        // and the video.
        server.close()
        AppPreferences.getInstance(context).isBackgroundPlayEnabled = true
        start()
        val view = select(ListTab.RECOMMEND)
        feed(view, video("a1", "First", "ChanA", "4:05"))
        await { list(view).adapter?.itemCount == 2 }

        // The invitation's view type comes first, then a video row of type 0.
        assertEquals(listOf(RecommendViewModel.PREMIUM_VIEW_TYPE, 0), (0..1).map { list(view).adapter!!.getItemViewType(it) })
        await { list(view).childCount == 2 }
        // Clicking the invitation navigates to the premium invitation screen.
        list(view).getChildAt(0).performClick()
        val nav = Navigation.findNavController(activity, R.id.fragment_navigation)
        await { nav.currentDestination?.id == R.id.premiumInvitationFragment }
    }
}
