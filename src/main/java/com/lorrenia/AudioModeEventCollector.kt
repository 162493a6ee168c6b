/*
 * Reacts to audio-mode events from the shared event flow by opening an audio-mode dialog tied to
 * the activity's player view.
 */
package com.lorrenia

import app.events.AudioModeEvent
import app.ui.AudioModeDialog
import kotlinx.coroutines.flow.FlowCollector
import app.imageutil.isContextActive

class AudioModeEventCollector(private val activity: WatchListActivity) : FlowCollector<Any?> {

    override suspend fun emit(event: Any?) {
        if (event is AudioModeEvent) {
            // The dialog opens only while the activity context is active, and any exception from
            // building or showing it is caught and ignored.
            if (activity.isContextActive()) {
                try {
                    AudioModeDialog().apply {
                        playerView = this@AudioModeEventCollector.activity.playerView
                    }.show(activity.supportFragmentManager, "AudioModeDialog")
                } catch (e: Throwable) {
                }
            }
        }
    }
}
