/*
 * Runs the action only when waitTime milliseconds have passed since the last accepted click, timed
 * on the elapsed-realtime clock.
 */
package app.imageutil

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(
    startImmediately: Boolean,
    private val waitTime: Long,
    private val action: (view: View) -> Unit
) : View.OnClickListener {
    /**
     * True blocks clicks for waitTime after construction; 1 lets the first click through.
     */
    private var lastClickTime =
        if (startImmediately) {
            SystemClock.elapsedRealtime()
        } else {
            // enable first click
            1L
        }

    override fun onClick(v: View?) {
        if (SystemClock.elapsedRealtime() - lastClickTime < waitTime) {
            return
        }

        action(v!!)

        lastClickTime = SystemClock.elapsedRealtime()
    }
}
