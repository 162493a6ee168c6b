/*
 * Consumes every touch, so views it is set on never handle touches.
 */
package app.binding

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

object TouchBlocker : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean = true
}
