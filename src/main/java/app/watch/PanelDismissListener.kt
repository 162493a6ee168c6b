package app.watch

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.lorrenia.DraggablePanel

/**
 * Animator listener that runs the panel's dismiss callback when the animation ends,
 * unless [wasMiniMode] is set.
 */
class PanelDismissListener(
    private val wasMiniMode: Boolean,
    private val panel: DraggablePanel
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // When wasMiniMode is set, ending, including after a cancel, never runs dismissUnit.
        if (!wasMiniMode) {
            panel.dismissUnit?.invoke()
        }
    }
}
