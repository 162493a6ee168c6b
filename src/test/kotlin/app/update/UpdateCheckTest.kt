package app.update

import android.os.Looper
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.lorrenia.MainActivity
import com.lorrenia.ScreenCleanup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ApiStandIn
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    @get:Rule val screens = ScreenCleanup()
    private val server = ApiStandIn.start(0, null).also { System.setProperty("lorrenia.baseUrl", it.baseUrl()) }

    private fun await(condition: () -> Boolean) {
        for (step in 1..100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("lorrenia.baseUrl")
    }

    @Test
    fun aStoreUpdateTheServerConfirmsRunsTheFlexibleFlowOtherwiseTheChainGoesOn() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        // The Play store stand-in in place of the one AppUpdateManagerFactory would reach.
        val store = FakeAppUpdateManager(activity)
        val checker = UpdateChecker(activity)
        // Reflection puts an already-initialised lazy holding the fake into the private
        // updateManagerLazy field, so the checker never builds a real manager.
        UpdateChecker::class.java.getDeclaredField("updateManagerLazy").apply { isAccessible = true }.set(checker, lazyOf(store))
        var failed = 0
        // Counts calls to onFailed; the chain goes on through this callback when no update runs.
        checker.onFailed = { failed++ }

        // The stand-in's latest release is 45 (flexible): an older store version gets update 0.
        store.setUpdateAvailable(44)
        UpdateTaskListener(checker, 1).onSuccess(store.appUpdateInfo.result)
        await { failed == 1 }
        assertEquals(listOf("44"), server.received("update").map { it["version"] })

        store.setUpdateAvailable(45)
        UpdateTaskListener(checker, 1).onSuccess(store.appUpdateInfo.result)
        // With 45 the flow gets as far as the fake's confirmation dialog, and installType 0 is
        // chosen.
        await { store.isConfirmationDialogVisible }
        assertEquals(0, checker.installType)
        store.userAcceptsUpdate()
        store.downloadStarts()
        store.downloadCompletes()
        // The fake drives acceptance, download and completion by hand. The install splash then
        // shows, and failed is still 1 from the first check.
        assertTrue(store.isInstallSplashScreenVisible)
        assertEquals(1, failed)
    }
}
