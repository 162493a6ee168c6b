/*
 * Shows the pinch guide and hides the player controls when the tutorial set starts, and hides the
 * guide again when the set ends.
 */
package app.player.controller

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.imageutil.setViewVisible

class TutorialAnimationListener( private val controller: PlayerControllerView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        controller.binding.pinchGuideContainer.setViewVisible(false)
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        controller.binding.pinchGuideContainer.setViewVisible(true)
        controller.animateControls(false)
    }
}
