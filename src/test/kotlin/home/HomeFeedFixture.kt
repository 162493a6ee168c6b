/*
 * Base for the home tests. Each instance starts an ApiStandIn server and points the app at it
 * through the lorrenia.baseUrl system property; start then launches MainActivity from the
 * package's launch intent. Tests drive a tab page by passing JSON built with feed and video to its
 * list bridge, and read back what the RecyclerView over the page shows. await is the shared way to
 * wait, advancing the main looper until a condition holds. tearDown undoes the activity, view
 * cache, preferences, server and property so tests do not affect one another.
 */
package home

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import androidx.work.testing.WorkManagerTestInitHelper
import app.channels.ListViewBridge
import app.channels.ListViewCache
import app.imageutil.AppPreferences
import com.lorrenia.MainActivity
import com.lorrenia.R
import com.lorrenia.ScreenCleanup
import com.lorrenia.list.YouTubeListView
import com.lorrenia.list.YouTubeListView.ListTab
import com.lorrenia.player.YouTubePlayRequest
import home.adapters.MainPagerAdapter
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.ApiStandIn

/** Starts the app as its launcher does and plays the part of a tab page's injected script. */
@Config(qualifiers = "w360dp-h2000dp")
abstract class HomeFeedFixture {
    @get:Rule val screens = ScreenCleanup()
    protected val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Set during construction, so the base URL is in place before start launches the activity.
     */
    protected val server: ApiStandIn = ApiStandIn.start(0, null).also { System.setProperty("lorrenia.baseUrl", it.baseUrl()) }
    protected lateinit var activity: MainActivity
    protected lateinit var controller: ActivityController<MainActivity>

    @After
    fun tearDown() {
        // The activity is torn down first, then every cached list view is destroyed, so no view
        // outlives its test.
        controller.pause().stop().destroy()
        ListViewCache.destroyAll()
        // Resets the preference flags that tests change.
        AppPreferences.getInstance(context).run { isYoutubeLogin = false; isBackgroundPlayEnabled = false }
        server.close()
        System.clearProperty("lorrenia.baseUrl")
    }

    protected fun start(loggedIn: Boolean = false) {
        AppPreferences.getInstance(context).isYoutubeLogin = loggedIn
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // Clears cached tab views so the new activity builds fresh ones.
        ListViewCache.destroyAll()
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        activity = controller.get()
        // Four seconds of looper time lets startup work run before tests act.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
    }

    /**
     * Each round idles 100 ms of looper time, then sleeps 20 ms for background threads; after 100
     * rounds (10 s of looper time) the final assert fails if the condition is still false.
     */
    protected fun await(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    protected val pager: ViewPager2 get() = activity.findViewById(R.id.view_pager)

    /** Selects the tab and returns the list view its page shows, once the view has loaded its page. */
    protected fun select(tab: ListTab): YouTubeListView {
        // The page index is the tab's position in the adapter's tabs; a tab not listed gives -1.
        pager.currentItem = (pager.adapter as MainPagerAdapter).tabs.indexOf(tab)
        await { shadowOf(ListViewCache.getOrCreate(context, tab)).lastLoadedUrl != null }
        return ListViewCache.getOrCreate(context, tab)
    }

    protected fun bridge(view: YouTubeListView) = shadowOf(view).getJavascriptInterface("YouTubeListBridge") as ListViewBridge

    /** The result object of the page's poller: one entry per renderer element. */
    protected fun feed(view: YouTubeListView, vararg elements: String) =
        bridge(view).onQueryResult(elements.withIndex().joinToString(",", "{", "}") { (i, e) -> "\"$i\":{\"data\":$e}" })

    /** A ytm-rich-item-renderer's data. */
    protected fun video(id: String, title: String, channel: String, length: String) = """{"content":{"videoWithContextRenderer":{
        "videoId":"$id","thumbnail":{"thumbnails":[{"url":"https://i.ytimg.com/vi/$id/hq.jpg?sqp=1","width":480,"height":360}]},
        "channelThumbnail":{"channelThumbnailWithLinkRenderer":{"thumbnail":{"thumbnails":[{"url":"https://yt3.ggpht.com/$channel"}]},
            "navigationEndpoint":{"browseEndpoint":{"canonicalBaseUrl":"/@$channel"}}}},
        "headline":{"runs":[{"text":"$title"}]},"shortBylineText":{"runs":[{"text":"$channel"}]},
        "lengthText":{"runs":[{"text":"$length"}]},"shortViewCountText":{"runs":[{"text":"1.2M"},{"text":" views"}]}}}}"""

    /** The list over the tab's page view. */
    protected fun list(view: YouTubeListView): RecyclerView = (view.parent as ViewGroup).children.filterIsInstance<RecyclerView>().single()

    /** Title, channel and length of each video row shown. */
    protected fun rows(view: YouTubeListView): List<String> = list(view).children.filter { it.findViewById<View>(R.id.cardHeadline) != null }
        .map { row -> listOf(R.id.cardHeadline, R.id.cardAuthor, R.id.cardLength).joinToString(" | ") { row.findViewById<TextView>(it).text } }
        .toList()

    protected fun tapRow(view: YouTubeListView, title: String): YouTubePlayRequest {
        // single needs exactly one row with that title; the click goes to that row's card view.
        list(view).children.single { it.findViewById<TextView>(R.id.cardHeadline)?.text == title }.findViewById<View>(R.id.card).performClick()
        return playRequest()
    }

    /** The request the player hand-over (YouTubePlayerView.launch) started the watch list with. */
    @Suppress("DEPRECATION")
    protected fun playRequest(): YouTubePlayRequest {
        // Idles first, so the click's hand-over has started the activity before its intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity.application).nextStartedActivity.getParcelableExtra("request")!!
    }
}
