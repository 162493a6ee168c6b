/*
 * Turns touch gestures into panel movement. onDown starts a drag. An upward scroll scales the
 * player and lifts the panel, and a downward scroll slides the drag view down. Scrolls are ignored
 * while the player is seeking.
 */
package app.watch

import android.view.GestureDetector
import android.view.MotionEvent
import com.lorrenia.DraggablePanel
import app.imageutil.getStatusBarHeightPixels

/**
 * Gesture listener handling panel drag and swipe-up interactions.
 */
class PanelSwipeListener(private val panel: DraggablePanel) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean {
        // Reset here, so only a later scroll marks the gesture as having moved.
        panel.gestureHasDown = false
        panel.setDragging(true)
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (e1 == null || e2 == null) return false
        val seeking = panel.playerView?.controller?.playerCallback?.isSeeking == true
        // While seeking, dragging is switched off and the event is left unhandled.
        if (seeking) {
            panel.setDragging(false)
            return false
        }

        panel.gestureHasDown = true
        val deltaY = e2.rawY - e1.rawY
        if (deltaY < 0) {
            // Upward distance is capped at the status bar height, so progress stays at most 1; for
            // example, a 48 px bar and a 30 px drag give 0.625.
            val dragDistance = minOf(Math.abs(deltaY), panel.context.getStatusBarHeightPixels().toFloat())
            if (dragDistance >= 10) {
                val progress =
                    dragDistance / panel.context.getStatusBarHeightPixels()
                val pivotX = panel.baseScaleX + progress
                val pivotY = panel.baseScaleY + progress
                panel.swipeUp = true
                panel.topMargin = panel.context.getStatusBarHeightPixels()

                // Example: base scale 1 and progress 0.625 give 1.625 × 0.8 = 1.3; a small
                // progress yields less than the base, so the base is kept.
                val scaleX = Math.max(panel.baseScaleX, pivotX * 0.8f)
                val scaleY = Math.max(panel.baseScaleY, pivotY * 0.8f)
                panel.playerView?.player?.playerView?.scaleX = scaleX
                panel.playerView?.player?.playerView?.scaleY = scaleY
                panel.hideSystemWindowsCallback?.invoke()
                panel.setTranslationY(-dragDistance)
            }
            return true
        } else {
            val translationValue = Math.max(0f, deltaY)
            // Downward moves of 10 px or less snap the view back to 0.
            if (translationValue > 10) {
                panel.dragView.translationY = translationValue
                panel.setDragging(true)
            } else {
                panel.dragView.translationY = 0f
            }
            panel.swipeDown = true
            return true
        }
    }
}
