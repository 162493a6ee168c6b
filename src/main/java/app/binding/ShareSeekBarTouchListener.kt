package app.binding

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Consumes every touch while the seek bar is disabled.
 */
class ShareSeekBarTouchListener(private val enabled: Boolean) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean = !enabled
}
