/*
 * Posts a ListSelectedEvent carrying the clicked view's tag when that tag is a MutableList, and
 * ignores the click otherwise.
 */
package home.adapters

import android.view.View
import app.binding.EventBus
import events.ListSelectedEvent

object ListTagClickHandler : Function1<View?, Unit> {
    override fun invoke(v: View?) {
        (v?.tag as? MutableList<*>)?.let {
            EventBus.post(ListSelectedEvent(it))
        }
    }
}
