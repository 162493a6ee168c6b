/*
 * Marks the activity for a pending reload whenever a played-flag event arrives on the shared event
 * flow.
 */
package com.lorrenia

import app.events.PlayedFlagEvent
import kotlinx.coroutines.flow.FlowCollector

class PlayedFlagEventCollector(private val activity: WatchListActivity) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is PlayedFlagEvent) {
            activity.pendingReload = true
        }
    }
}
