/*
 * Keeps the scale message container visible only while its animation runs; the end callback, which
 * also fires on cancel, hides it again.
 */
package app.player.controller

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.imageutil.setVisibility

class ScaleMessageListener(private val controller: PlayerControllerView) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        controller.binding.scaleMessageContainer.setVisibility(false)
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        controller.binding.scaleMessageContainer.setVisibility(true)
    }
}
