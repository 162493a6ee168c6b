/*
 * Shows the fast-seek container when its fade starts. When the fade ends or is cancelled, it sets
 * alpha to zero and removes the container from layout, so the next fade starts from transparent.
 */
package app.player.controller

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class OverlayFadeListener(
    private val controller: PlayerControllerView
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)

        controller.binding.fastSeekContainer.alpha = 0f

        controller.binding.fastSeekContainer.visibility = View.GONE
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)

        controller.binding.fastSeekContainer.visibility = View.VISIBLE
    }
}
