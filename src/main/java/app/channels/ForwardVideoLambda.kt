/*
 * Zero-argument callback that, when invoked, posts a MoveToChannelEvent carrying the stored url to
 * EventBus.
 */
package app.channels

import app.binding.EventBus
import app.events.MoveToChannelEvent
import kotlin.jvm.internal.Lambda

class ForwardVideoLambda(private val url: String) :
        Lambda<Unit>(0),
        () -> Unit {

    override fun invoke() {
        EventBus.post(event = MoveToChannelEvent(url))
    }

}
