package app.player.controller

import android.animation.ValueAnimator

class PinchGuideAnimator(
    private val animator: ValueAnimator,
    private val controller: PlayerControlsView,
    private val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * It reads the stored animator rather than the animation argument. runTutorialAnimation passes
     * the same instance for both.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            // Fade in: alpha goes 0→1 while the fingers scale from 2 down to 1.
            0 -> {
                val factor = animator.animatedValue as Float
                controller.binding.pinchGuideContainer.alpha = factor
                val scale = 2f - factor
                controller.binding.pinchGuideLeftFinger.scaleX = scale
                controller.binding.pinchGuideLeftFinger.scaleY = scale
                controller.binding.pinchGuideRightFinger.scaleX = scale
                controller.binding.pinchGuideRightFinger.scaleY = scale
            }

            else -> {
                // Fade out: alpha goes 1→0 while the fingers scale from 1 up to 2.
                val factor = animator.animatedValue as Float
                controller.binding.pinchGuideContainer.alpha = 1f - factor
                val scale = factor + 1f
                controller.binding.pinchGuideLeftFinger.scaleX = scale
                controller.binding.pinchGuideLeftFinger.scaleY = scale
                controller.binding.pinchGuideRightFinger.scaleX = scale
                controller.binding.pinchGuideRightFinger.scaleY = scale
            }
        }
    }
}
