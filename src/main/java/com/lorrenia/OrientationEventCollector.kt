/*
 * Applies player lock-mode events to the activity's requested screen orientation.
 */
package com.lorrenia

import android.content.pm.ActivityInfo
import app.events.PlayerLockModeEvent
import kotlinx.coroutines.flow.FlowCollector

class OrientationEventCollector(private val activity: WatchListActivity) : FlowCollector<Any?> {

    override suspend fun emit(event: Any?) {
        if (event is PlayerLockModeEvent) {
            // When isLockMode is true, the orientation is SENSOR_LANDSCAPE, either landscape side;
            // when it is false, SENSOR lets the sensor pick any orientation.
            activity.requestedOrientation =
                if (event.isLockMode) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
    }
}
