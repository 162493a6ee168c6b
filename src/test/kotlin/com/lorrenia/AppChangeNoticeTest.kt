package com.lorrenia

import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.binding2.StoreDialogBindingBase
import app.imageutil.AppPreferences
import app.ui.AppReleaseNoticeDialog
import com.lorrenia.response.AppChangeNotice
import com.lorrenia.response.AppChangeNoticeCache
import com.lorrenia.worker.NewPackageReleaseNoticeWorker
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import standin.ApiStandIn
import java.io.File
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AppChangeNoticeTest {
    @get:Rule val screens = ScreenCleanup()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val preferences = AppPreferences.getInstance(context)
    /**
     * One shadow of the main looper, used to advance time across every start in a test.
     */
    private val main = shadowOf(Looper.getMainLooper())
    private lateinit var server: ApiStandIn

    private fun serve(data: File?) =
        ApiStandIn.start(0, data?.toPath()).also { server = it; System.setProperty("lorrenia.baseUrl", it.baseUrl()) }

    /**
     * Controller of the most recent start, read by the close lambda to check the store intent and
     * to pause and resume that screen.
     */
    private lateinit var next: ActivityController<MainActivity>

    private fun startApp() = Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("lorrenia.baseUrl")
    }

    @Test
    fun theWorkerCachesTheNoticeAndTheNextStartShowsItBeforeTheSplashGoesOn() {
        // The shared stub data plus two appChange entries for com.lorrenia, a new package name and
        // its store link, written to a temp file removed at JVM exit.
        val data = File.createTempFile("standin", ".properties").apply {
            deleteOnExit()
            writeText(File("../stubs/server/standin-data.properties").readText() +
                "\nappChange.com.lorrenia.newPackageName=com.lorrenia.next\nappChange.com.lorrenia.linkUrl=market://details?id=com.lorrenia.next\n")
        }
        serve(data)
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        startApp()
        // Polls at most 100 times, 50 ms apart, for the worker to write the cache; the loop never
        // fails by itself, the assertion below does.
        repeat(100) { if (preferences.getAppChangeNoticeCache() == null) Thread.sleep(50) }
        assertEquals("com.lorrenia.next", preferences.getAppChangeNoticeCache()?.response?.newPackageName)

        // Two more starts, each showing the cached notice. The first closes it through the header.
        // The second uses the store button, which must start an activity with the store link, and
        // then the screen is paused and resumed.
        nextStartShowsTheNotice { it.headerText.performClick() }
        nextStartShowsTheNotice { buttons ->
            buttons.moveToStoreContainer.performClick()
            assertEquals("market://details?id=com.lorrenia.next", shadowOf(next.get()).nextStartedActivity.dataString)
            next.pause().resume()
        }
    }

    /** The splash waits while the notice shows, and goes on once [close] has closed it. */
    private fun nextStartShowsTheNotice(close: (StoreDialogBindingBase) -> Unit) {
        next = startApp()
        // The screens started before may show their own startup dialogs in the meantime.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AppReleaseNoticeDialog>().last()
        main.idleFor(Duration.ofSeconds(4))
        assertTrue(dialog.isShowing)
        // While the dialog shows, the splash background stays fully opaque; after closing and
        // another 4 s it is fully transparent.
        assertEquals(1f, next.get().binding.splashBackground.alpha)
        // The dialog's binding is recovered from the first child of its content view, so the
        // lambda can reach its header and buttons.
        close(DataBindingUtil.getBinding(dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!)
        main.idleFor(Duration.ofSeconds(4))
        assertFalse(dialog.isShowing)
        assertEquals(0f, next.get().binding.splashBackground.alpha)
    }

    @Test
    fun aFailedFetchKeepsACacheForThisVersionAndDropsAStaleOne() {
        serve(null)
        val language = Locale.getDefault().language
        val notice = AppChangeNotice("Y", "com.lorrenia.next", "market://details?id=com.lorrenia.next", 0)
        val worker = TestListenableWorkerBuilder<NewPackageReleaseNoticeWorker>(context).build()

        // A cache for version 44 and 2.10 survives a failed run.
        preferences.saveAppChangeNoticeCache(AppChangeNoticeCache("com.lorrenia", 44, "2.10", language, notice))
        // doWork is called directly under runBlocking, outside WorkManager scheduling.
        assertEquals(ListenableWorker.Result.failure(), runBlocking { worker.doWork() })
        assertNotNull(preferences.getAppChangeNoticeCache())

        server.close()
        preferences.saveAppChangeNoticeCache(AppChangeNoticeCache("com.lorrenia", 43, "2.09", language, notice))
        assertEquals(ListenableWorker.Result.failure(), runBlocking { worker.doWork() })
        // With the server closed, a cache for 43 and 2.09 is removed by the failed run.
        assertNull(preferences.getAppChangeNoticeCache())
    }
}
