/*
 * Posts a SubscribedChannelEvent for the clicked view's tag, and does nothing when the view is
 * null or its tag is not a SubscribedChannel.
 */
package home.adapters

import android.view.View
import app.binding.EventBus
import app.events.SubscribedChannelEvent
import app.channels.SubscribedChannel

object ChannelTagClickHandler : Function1<View?, Unit> {
    override fun invoke(v: View?) {
        (v?.tag as? SubscribedChannel)?.let {
            EventBus.post(SubscribedChannelEvent(it))
        }
    }
}
