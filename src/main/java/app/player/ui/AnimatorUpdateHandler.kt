package app.player.ui

import android.animation.ValueAnimator
import app.player.controller.PlayerControllerView
import com.google.android.exoplayer2.ui.DefaultTimeBar

/**
 * Animator update listener that forwards each frame to one of several views, chosen by [kind].
 */
class AnimatorUpdateHandler private constructor(
    val kind: Int,
    val target: Any
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Each constructor fixes kind to match its target type, so the cast in onAnimationUpdate
     * always agrees with the target.
     */
    constructor(target: PlayerControllerView) : this(1, target)
    constructor(target: DefaultTimeBar) : this(0, target)

    /**
     * Expects an animator whose animated value is a Float or Int as each branch requires.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when(kind) {
            1 ->(target as PlayerControllerView)
                .applyPanelOffset(animator?.animatedValue as Float, -1F)
            0 ->DefaultTimeBar.b(target as DefaultTimeBar, animator)
        }
    }

}
