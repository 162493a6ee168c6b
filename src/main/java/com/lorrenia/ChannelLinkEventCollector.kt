/*
 * Turns channel-move events into a launch of MainActivity carrying the channel link, then closes
 * this activity unless background play is on.
 */
package com.lorrenia

import android.content.Intent
import app.events.MoveToChannelEvent
import kotlinx.coroutines.flow.FlowCollector

class ChannelLinkEventCollector(private val activity: WatchListActivity) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is MoveToChannelEvent) {
            // Events are ignored in picture-in-picture mode, so neither a launch nor a finish
            // happens there.
            if (!activity.isInPip) {
                // The link and a boolean flag travel as intent extras under fixed keys, so the
                // receiving activity must read exactly these keys.
                activity.startActivity(Intent(activity, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                    .putExtra("shouldMoveToChannel", true)
                    .putExtra("channelLink", value.channelLink))
                // With background play enabled the activity is kept alive after the launch.
                if (!activity.isBackgroundPlayEnabled) {
                    activity.finish()
                }
            }
        }
    }
}
