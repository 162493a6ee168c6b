package app.fragment

import android.view.View
import android.widget.ScrollView

/**
 * On the next layout pass, scrolls to the bottom so rows just made visible there come into view,
 * then removes itself.
 */
class ScrollOnLayoutChangeListener(private val scrollView: ScrollView) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        scrollView.fullScroll(View.FOCUS_DOWN)
    }
}
