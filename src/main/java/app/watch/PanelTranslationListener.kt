package app.watch

import android.animation.ValueAnimator
import com.lorrenia.DraggablePanel

/**
 * Update listener for the panel's animators: mode 0 moves the panel's target vertically,
 * any other mode is handed to the panel.
 */
class PanelTranslationListener(
    private val panel: DraggablePanel,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                // Mode 0 animators must produce Float values, or this cast throws.
                val translation = animation.animatedValue as Float
                // Mode 0 needs a non-null target; otherwise this throws.
                panel.target!!.translationY = translation
            }
            else -> panel.updatePanelTranslation(animation)
        }
    }
}
