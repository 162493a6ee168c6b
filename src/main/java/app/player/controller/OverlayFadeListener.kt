package app.player.controller

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Shows fadeOverlay for the animation's duration, then resets alpha to 0 and sets it GONE so it
 * takes no layout space or touches.
 */
class OverlayFadeListener(
    private val controller: PlayerControlsView
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)

        controller.binding.fadeOverlay.alpha = 0f

        controller.binding.fadeOverlay.visibility = View.GONE
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)

        controller.binding.fadeOverlay.visibility = View.VISIBLE
    }
}
