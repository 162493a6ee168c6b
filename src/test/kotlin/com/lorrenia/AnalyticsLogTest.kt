package com.lorrenia

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import logging.PendingLogStore
import org.junit.After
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
class AnalyticsLogTest {
    @get:Rule val screens = ScreenCleanup()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A var, because the second test closes the server and starts a new one on a fresh base URL.
     */
    private var server = serve()

    private fun serve() = ApiStandIn.start(0, null).also { System.setProperty("lorrenia.baseUrl", it.baseUrl()) }

    private fun startApp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
    }

    private fun appOpenLogged() = server.received("log").any { it["eventName"] == "APP_OPEN" }

    /**
     * Unlike the other polling helpers, this one fails the test through the final assertTrue if
     * the condition still does not hold after 100 steps.
     */
    private fun await(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("lorrenia.baseUrl")
    }

    @Test
    fun theAppOpenEventOfTheStartReachesTheServerLog() {
        startApp()
        await(::appOpenLogged)
    }

    @Test
    fun withTheServerDownTheEventIsQueuedAndTheRetryWorkerResendsIt() {
        // The server is closed before the launch, so the log request fails and the event is kept
        // in PendingLogStore.
        server.close()
        startApp()
        await { PendingLogStore.getPendingLogs(context).any { it["eventName"] == "APP_OPEN" } }

        server = serve()
        // After the launch there is exactly one unique work named PeriodicLogRetryWorker.
        // setPeriodDelayMet makes the test driver run it now rather than after its period.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("PeriodicLogRetryWorker").get().single()
        WorkManagerTestInitHelper.getTestDriver(context)!!.setPeriodDelayMet(work.id)
        await(::appOpenLogged)
        // The resent event shows up on the new server, and the pending queue then empties.
        await { PendingLogStore.getPendingLogs(context).isEmpty() }
    }
}
