package com.lorrenia

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.ui.NoticeDialog
import app.ui.PromptDialog
import com.lorrenia.dialog.DialogFlowManager
import com.lorrenia.fragment.MainFragment
import com.lorrenia.provider.PrefProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.ApiStandIn
import tutorial.TutorialDialogFragment
import java.io.File
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DialogFlowTest {
    @get:Rule val screens = ScreenCleanup()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: ApiStandIn

    /**
     * Advances the main looper by the given seconds, one by default.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * extra is appended to the shared stub data in a temp file deleted at JVM exit.
     */
    private fun serve(extra: String) {
        val data = File.createTempFile("standin", ".properties").apply {
            deleteOnExit()
            writeText(File("../stubs/server/standin-data.properties").readText() + extra)
        }
        server = ApiStandIn.start(0, data.toPath())
        System.setProperty("lorrenia.baseUrl", server.baseUrl())
    }

    private fun startApp(): MainActivity {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // After setup, four more seconds of looper time let the startup's delayed steps run.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle(4) }
    }

    /** The startup posts its event once the dynamic-link lookup answers, on another thread. */
    private fun waitFor(condition: () -> Boolean) = repeat(50) { if (!condition()) { Thread.sleep(100); idle() } }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("lorrenia.baseUrl")
    }

    @Test
    fun theTutorialShowsOnTheFirstStartOnlyAndTheLoginPromptOnTheSecond() {
        serve("")
        val first = startApp()
        waitFor { first.supportFragmentManager.findFragmentByTag("TutorialDialog") != null }
        val tutorial = first.supportFragmentManager.findFragmentByTag("TutorialDialog") as TutorialDialogFragment
        // Three taps on the content view, each followed by a second of looper time, take the
        // tutorial to its end and remove it.
        repeat(3) { tutorial.binding.contentView.performClick(); idle() }
        assertNull(first.supportFragmentManager.findFragmentByTag("TutorialDialog"))

        // A second launch in the same process sees the preferences the first one left.
        val second = startApp()
        // Identity on the base context counts only a prompt shown by this second activity, not one
        // left from the first.
        val loginPrompt = { ShadowDialog.getShownDialogs().any { it is PromptDialog && (it.context as ContextWrapper).baseContext === second && it.isShowing } }
        waitFor(loginPrompt)
        assertTrue(loginPrompt())
        assertNull(second.supportFragmentManager.findFragmentByTag("TutorialDialog"))
    }

    @Test
    fun theServerNoticeShowsWhileItsWindowHoldsNowAndCanBeIgnoredForToday() {
        val now = System.currentTimeMillis()
        val language = Locale.getDefault().language
        // A notice whose window runs from one hour before now to one hour after, in the device
        // language, so the current time falls inside it.
        serve("\nnotice.2.id=2\nnotice.2.language=$language\nnotice.2.landingType=NOTHING\nnotice.2.landingId=\n" +
            "notice.2.thumbnail=https://example.com/notice/2.png\nnotice.2.startDatetimestamp=${now - 3_600_000}\n" +
            "notice.2.endDatetimestamp=${now + 3_600_000}\n")
        // openCount is preset to 2 before the launch, as in the invite test below.
        PrefProvider.putInt(context, "openCount", 2)
        val activity = startApp()
        waitFor { activity.supportFragmentManager.findFragmentByTag("NoticeDialog") != null }
        val notice = activity.supportFragmentManager.findFragmentByTag("NoticeDialog") as NoticeDialog
        assertEquals(2L, notice.notice.id.toLong())
        // The notice request carried the device language.
        assertEquals(language, server.received("notice").last()["language"])

        notice.binding.ignoreToday.performClick()
        idle()
        // The ignore time is written after the test's start time, so it reflects the click.
        assertTrue(PrefProvider.getLong(context, "noticeDialogIgnoreTime", 0L) > now)
    }

    @Test
    fun theInviteDialogWhoseNoticeArrivesWhileTheScreenIsStoppedShowsOnceItStartsAgain() {
        serve("")
        // Preferences preset as after an install through an invite link whose link has been
        // received.
        PrefProvider.putInt(context, "openCount", 2)
        PrefProvider.putBoolean(context, "isInstalledByInviteDeepLink", true)
        PrefProvider.putBoolean(context, "isInviteDeepLinkReceived", true)
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val fragments = controller.get().supportFragmentManager
        // MainFragment is the first child fragment of the navigation host; its dialogFlowManager
        // exposes the flow state.
        val main = fragments.findFragmentById(R.id.fragment_navigation)!!.childFragmentManager.fragments.first() as MainFragment
        // The stand-in answers nothing while this test holds it, so the event notice stays on its way.
        synchronized(server) {
            // Inside the lock, the flow reaches PLAY_VIDEO_LEADING, and the screen is then paused,
            // stopped and has its state saved. The notice answer can only come after that.
            waitFor { main.dialogFlowManager.flowState.value == DialogFlowManager.Flow.PLAY_VIDEO_LEADING }
            controller.pause().stop().saveInstanceState(Bundle())
        }
        waitFor { server.received("notice/event").isNotEmpty() }
        idle()

        // Starting and resuming the screen again shows the PlayVideoLeadingDialog whose answer
        // came while the screen was stopped.
        controller.start().resume()
        waitFor { fragments.findFragmentByTag("PlayVideoLeadingDialog") != null }
        assertNotNull(fragments.findFragmentByTag("PlayVideoLeadingDialog"))
    }
}
