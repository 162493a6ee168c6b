/*
 * Posts a StartupCompletedEvent to the event bus each time it runs.
 */
package com.lorrenia

import app.binding.EventBus
import events.StartupCompletedEvent

object StartupTaskAction : Function0<Unit> {
    override fun invoke() {
        EventBus.post(event = StartupCompletedEvent())
    }
}
