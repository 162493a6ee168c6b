/*
 * Robolectric tests of sharing from the library page. Each test starts a local API server,
 * publishes its base URL as the lorrenia.baseUrl system property, launches MainActivity through
 * the launcher intent and goes through More to the library. It then calls onShareClick on the
 * page's YouTubeActionBridge interface. The resulting ShareSheetDialog is checked for the order of
 * send apps, the text the chosen app receives, copying to the clipboard and coming back after
 * recreation. tearDown closes the server and clears the property.
 */
package share

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.channels.ShareBridge
import com.lorrenia.MainActivity
import com.lorrenia.R
import com.lorrenia.ScreenCleanup
import com.lorrenia.fragment.LibraryFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import standin.ApiStandIn
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LibraryShareTest {
    @get:Rule val screens = ScreenCleanup()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The property is set while the test instance is built, before openLibrary launches the
     * activity.
     */
    private val server = ApiStandIn.start(0, null).also { System.setProperty("lorrenia.baseUrl", it.baseUrl()) }
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    /**
     * A getter, so after recreate it finds the new LibraryFragment as the nav host's primary
     * navigation fragment.
     */
    private val library get() = activity.supportFragmentManager.findFragmentById(R.id.fragment_navigation)!!
        .childFragmentManager.primaryNavigationFragment as LibraryFragment

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("lorrenia.baseUrl")
    }

    /**
     * Advances the main looper's clock by the given seconds, running tasks posted or delayed
     * within that span.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** From the launcher past the splash, then More and its library row. */
    private fun openLibrary(): ShareBridge {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // Four seconds carry the launch past the splash before More is clicked.
        idle(4)
        activity.findViewById<View>(R.id.button_more).performClick()
        idle()
        activity.findViewById<View>(R.id.more_library).performClick()
        idle()
        assertEquals(R.id.libraryFragment, Navigation.findNavController(activity, R.id.fragment_navigation).currentDestination!!.id)
        val page = library.binding!!.libraryView
        assertEquals("https://m.youtube.com/feed/library", shadowOf(page).lastLoadedUrl)
        return shadowOf(page).getJavascriptInterface("YouTubeActionBridge") as ShareBridge
    }

    private fun installSendTarget(packageName: String, label: String) {
        val info = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                this.packageName = packageName
                name = "$packageName.Send"
                nonLocalizedLabel = label
                applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
            }
        }
        // Registers an activity that answers ACTION_SEND with text/plain, named packageName plus
        // ".Send" and labelled with label, so the sheet can list it.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/plain"), info)
    }

    /** The page's share script hands over the playlist's first video, the channel, title and subtitle. */
    private fun share(bridge: ShareBridge): ShareSheetDialog {
        bridge.onShareClick(
            """{"navigationEndpoint":{"watchEndpoint":{"videoId":"abc","playlistId":"PLx"}},"thumbnail":{"thumbnails":[{"url":"https://i.ytimg.com/vi/abc/hq.jpg"}]}}""",
            "/@chan", "Mix", "Chan"
        )
        idle()
        return library.parentFragmentManager.findFragmentByTag("ShareSheetDialog") as ShareSheetDialog
    }

    private fun apps(sheet: ShareSheetDialog): List<View> {
        val list = sheet.binding.recyclerView
        // The list is measured at an exact width of 1080 and a height of at most 1920, then laid
        // out by hand, so its rows exist as children to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map(list::getChildAt)
    }

    /**
     * Each row's second child is the TextView holding the app's label.
     */
    private fun label(app: View) = ((app as android.view.ViewGroup).getChildAt(1) as TextView).text.toString()

    @Test
    fun aShareFromThePageListsTheSendAppsLastUsedFirstAndTheChosenOneGetsTheText() {
        installSendTarget("a.mail", "Mail")
        installSendTarget("b.chat", "Chat")
        val bridge = openLibrary()

        var sheet = share(bridge)
        // Before either app is used, the two come in the order they were installed.
        assertEquals(listOf("Mail", "Chat"), apps(sheet).map(::label))
        apps(sheet)[1].performClick()
        idle()
        val sent = shadowOf(activity.application).nextStartedActivity
        assertEquals("b.chat.Send", sent.component!!.className)
        assertEquals("Mix\nChan\nhttps://m.youtube.com/playlist?list=PLx", sent.getStringExtra(Intent.EXTRA_TEXT))

        sheet = share(bridge)
        // After a send through Chat, the next sheet lists it first.
        assertEquals(listOf("Chat", "Mail"), apps(sheet).map(::label))
    }

    @Test
    fun theSheetCopiesTheLinkToTheClipboard() {
        val sheet = share(openLibrary())
        sheet.binding.titleText.performClick()
        idle()
        // Clicking the title copies the text, closes the sheet and shows the share_link_copied
        // toast.
        assertEquals(null, library.parentFragmentManager.findFragmentByTag("ShareSheetDialog"))
        val clip = context.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("Mix\nChan\nhttps://m.youtube.com/playlist?list=PLx", clip.getItemAt(0).text.toString())
        assertEquals(context.getString(R.string.share_link_copied), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theOpenSheetComesBackWhenTheScreenIsRecreated() {
        share(openLibrary())
        // Recreating the activity must bring the open sheet back through the fragment manager's
        // restored state.
        controller.recreate()
        idle()
        assertTrue(library.parentFragmentManager.findFragmentByTag("ShareSheetDialog") is ShareSheetDialog)
    }
}
