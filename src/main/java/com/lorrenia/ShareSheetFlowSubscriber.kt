/*
 * Collects the shared event flow with ShareSheetEventCollector; an upstream error goes to
 * ShareSheetErrorLogger and ends the collection.
 */
package com.lorrenia

import app.binding.EventBus
import kotlinx.coroutines.flow.catch

class ShareSheetFlowSubscriber(private val activity: WatchListActivity) {
    suspend operator fun invoke() {
        EventBus.events.catch { ShareSheetErrorLogger()(this, it) }.collect(ShareSheetEventCollector(activity))
    }
}
