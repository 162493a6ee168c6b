/*
 * Drives the pinch tutorial's fade and zoom on each animation frame, with one formula for fading
 * in and another for fading out. The value is read from the animator passed to the constructor,
 * and mode picks the formula.
 */
package app.player.controller

import android.animation.ValueAnimator

class PinchGuideAnimator(
    private val animator: ValueAnimator,
    private val controller: PlayerControllerView,
    private val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            // Fade-in: alpha follows the 0→1 value and both finger markers shrink to normal size.
            0 -> {
                val factor = animator.animatedValue as Float
                controller.binding.pinchGuideContainer.alpha = factor
                // Scale runs from 2 down to 1; for example, a value of 0.25 gives alpha 0.25 and
                // scale 1.75.
                val scale = 2f - factor
                controller.binding.pinchTutorial1.scaleX = scale
                controller.binding.pinchTutorial1.scaleY = scale
                controller.binding.pinchTutorial2.scaleX = scale
                controller.binding.pinchTutorial2.scaleY = scale
            }

            else -> {
                // Any mode other than 0 fades out: alpha goes 1→0 while the markers grow.
                val factor = animator.animatedValue as Float
                controller.binding.pinchGuideContainer.alpha = 1f - factor
                // Scale runs from 1 up to 2; for example, a value of 0.5 gives alpha 0.5 and scale
                // 1.5.
                val scale = factor + 1f
                controller.binding.pinchTutorial1.scaleX = scale
                controller.binding.pinchTutorial1.scaleY = scale
                controller.binding.pinchTutorial2.scaleX = scale
                controller.binding.pinchTutorial2.scaleY = scale
            }
        }
    }
}
