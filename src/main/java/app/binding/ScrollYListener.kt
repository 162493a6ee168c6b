/*
 * Forwards each view-tree scroll change to the callback with the ScrollView's current scrollY.
 */
package app.binding

import android.view.ViewTreeObserver
import android.widget.ScrollView

class ScrollYListener(
    private val callback: ScrollYCallback,
    private val view: ScrollView,
) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() = callback.onScrollChanged(view.scrollY)
}
