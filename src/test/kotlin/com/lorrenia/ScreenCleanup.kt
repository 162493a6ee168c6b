package com.lorrenia

import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.junit.rules.ExternalResource

/**
 * Destroys each screen a test left open. Robolectric keeps the app's classes from test to test,
 * so an open screen would go on collecting the app-wide EventBus and act on a later test's events.
 */
class ScreenCleanup : ExternalResource() {
    override fun after() {
        val monitor = ActivityLifecycleMonitorRegistry.getInstance()
        for (stage in Stage.values()) for (activity in monitor.getActivitiesInStage(stage).toList()) InstrumentationRegistry.getInstrumentation().run {
            if (stage == Stage.RESUMED) callActivityOnPause(activity)
            if (stage != Stage.DESTROYED) callActivityOnDestroy(activity)
        }
    }
}
