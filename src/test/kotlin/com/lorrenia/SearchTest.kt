/*
 * Drives the search screen from app start: the main screen's button opens SearchListFragment,
 * whose edit text, suggestion list and WebViews are reached through its binding. Results are
 * checked by the URL last loaded into the results WebView, suggestions by the script loaded into a
 * second WebView and by calling the JavaScript bridges it registers, and history through
 * SearchHistoryStore. Logging is checked against requests recorded by a local server whose URL
 * goes into the lorrenia.baseUrl property, which is cleared after each test.
 */
package com.lorrenia

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.channels.AutoCompleteBridge
import app.channels.SearchBridge
import app.channels.ShareBridge
import app.imageutil.SearchHistoryStore
import com.lorrenia.fragment.SearchListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import share.ShareSheetDialog
import standin.ApiStandIn
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule val screens = ScreenCleanup()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val main = shadowOf(Looper.getMainLooper())
    private val server = ApiStandIn.start(0, null).also { System.setProperty("lorrenia.baseUrl", it.baseUrl()) }
    private lateinit var activity: MainActivity
    /**
     * These getters look up the controller, the fragment and the binding on every use, so no
     * reference from an earlier step is held.
     */
    private val nav get() = Navigation.findNavController(activity, R.id.fragment_navigation)
    /**
     * The search fragment is taken as the first child of the nav host's fragment manager.
     */
    private val fragment get() = activity.supportFragmentManager.findFragmentById(R.id.fragment_navigation)!!
        .childFragmentManager.fragments.first() as SearchListFragment
    private val binding get() = fragment.binding!!

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("lorrenia.baseUrl")
    }

    /** From the launcher past the splash, then the main screen's search button. */
    private fun openSearch() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        main.idleFor(Duration.ofSeconds(4))
        activity.findViewById<View>(R.id.button_search).performClick()
        main.idleFor(Duration.ofSeconds(1))
        assertEquals(R.id.searchListFragment, nav.currentDestination!!.id)
    }

    private fun type(text: String) {
        // Setting the text fires the field's watchers, and idling runs the work they post, such as
        // the suggestion script.
        binding.searchEditText.setText(text)
        main.idle()
    }

    private fun submit() {
        // Acts as if the keyboard's search key was pressed.
        binding.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        main.idle()
    }

    private fun rows(): List<View> {
        val list = binding.autocompleteListView
        // The list is measured and laid out at a fixed 1080 by 1920 size before its rows are read,
        // so that they exist as child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map(list::getChildAt)
    }

    /**
     * Collects depth-first the text of every TextView in a row; the history header gives Recent
     * searches and Clear all.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun resultsUrl() = shadowOf(binding.searchView).lastLoadedUrl

    /**
     * Polls for up to 100 rounds of 100 ms of looper time plus 50 ms of real sleep, then asserts
     * the condition once more so a timeout fails the test.
     */
    private fun await(condition: () -> Boolean) {
        repeat(100) {
            main.idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    @Test
    fun aSubmittedQueryLoadsTheResultsPageJoinsTheHistoryAndIsLogged() {
        openSearch()
        // An empty query loads nothing.
        submit()
        assertEquals(null, resultsUrl())

        type("cat & dog")
        submit()
        // The query is form-encoded: spaces become + and & becomes %26.
        assertEquals("https://m.youtube.com/results?search_query=cat+%26+dog", resultsUrl())
        assertEquals(listOf("cat & dog"), SearchHistoryStore.getSearchHistory(context).map { it.keyword })
        // The log request leaves off the main thread, so it is polled for.
        await { server.received("log").any { it["eventName"] == "SEARCH" && it["searchKeyword"] == "cat & dog" } }
    }

    @Test
    fun typingAsksThePageForSuggestionsAndShowsTheOnesItSends() {
        openSearch()
        type("cat")
        val script = shadowOf(binding.autocompleteView).lastLoadedUrl!!
        // Typing loads a script into the suggestion WebView that writes the query into the page's
        // search input and fires its input event.
        assertTrue(script.contains("querySelector('input.title[name=search]').value=\"cat\""))
        assertTrue(script.contains("querySelector('input.title[name=search]').dispatchEvent(new Event('input'))"))

        val bridge = shadowOf(binding.autocompleteView).getJavascriptInterface("YouTubeSearchBridge") as AutoCompleteBridge
        // The page answers through the YouTubeSearchBridge interface with a JSON array of strings,
        // and each string becomes one row.
        bridge.onQueryResult("""["cat","cat videos"]""")
        main.idle()
        val suggestions = rows()
        assertEquals(listOf(listOf("cat"), listOf("cat videos")), suggestions.map(::texts))

        suggestions[1].performClick()
        main.idle()
        assertEquals("https://m.youtube.com/results?search_query=cat+videos", resultsUrl())
    }

    @Test
    fun historyRowsSearchAgainDeleteOneByOneClearAllAndKeepTheNewestTwenty() {
        openSearch()
        // After three searches, clearing the field shows a header row followed by the history,
        // newest first.
        listOf("one", "two", "three").forEach { type(it); submit() }
        binding.searchCancelButton.performClick()
        main.idle()
        assertEquals(listOf(listOf("Recent searches", "Clear all"), listOf("three"), listOf("two"), listOf("one")), rows().map(::texts))

        // Row 3 is one; searching it again moves it to the front, giving one, three, two.
        rows()[3].performClick()
        main.idle()
        assertEquals("https://m.youtube.com/results?search_query=one", resultsUrl())
        assertEquals(listOf("one", "three", "two"), SearchHistoryStore.getSearchHistory(context).map { it.keyword })

        binding.searchCancelButton.performClick()
        main.idle()
        // Row 2 is now three, and its delete button removes only that entry.
        rows()[2].findViewById<View>(R.id.delete_history).performClick()
        main.idle()
        assertEquals(listOf(listOf("one"), listOf("two")), rows().drop(1).map(::texts))

        // Clear all sits in the header row and empties both the list and the store.
        rows()[0].findViewById<View>(R.id.delete_history_all).performClick()
        main.idle()
        assertEquals(0, rows().size)
        assertEquals(emptyList<String>(), SearchHistoryStore.getSearchHistory(context))

        (1..21).forEach { type("q$it"); submit() }
        // 21 searches keep only the newest 20, so q1 is gone and q21 leads.
        assertEquals((21 downTo 2).map { "q$it" }, SearchHistoryStore.getSearchHistory(context).map { it.keyword })
    }

    @Test
    fun aChannelTapOpensItsDetailAndTheShareActionOpensTheShareSheet() {
        openSearch()
        type("cat")
        submit()
        main.idleFor(Duration.ofSeconds(1))
        // A share through YouTubeActionBridge must add a ShareSheetDialog under that tag to the
        // fragment's parent manager.
        val share = shadowOf(binding.searchView).getJavascriptInterface("YouTubeActionBridge") as ShareBridge
        share.onShareClick(
            """{"navigationEndpoint":{"watchEndpoint":{"videoId":"abc","playlistId":"PLx"}},"thumbnail":{"thumbnails":[{"url":"https://i.ytimg.com/vi/abc/hq.jpg"}]}}""",
            "/@chan", "Cats", "Chan"
        )
        main.idleFor(Duration.ofSeconds(1))
        assertTrue(fragment.parentFragmentManager.findFragmentByTag("ShareSheetDialog") is ShareSheetDialog)

        val search = shadowOf(binding.searchView).getJavascriptInterface("YouTubeSearchBridge") as SearchBridge
        // A channel click through YouTubeSearchBridge navigates to the channel detail with the
        // path as channelLink.
        search.onChannelClick("/@chan")
        main.idleFor(Duration.ofSeconds(1))
        assertEquals(R.id.channelDetailFragment, nav.currentDestination!!.id)
        assertEquals("/@chan", nav.currentBackStackEntry!!.arguments!!.getString("channelLink"))
    }
}
