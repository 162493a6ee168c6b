/*
 * Moves both pinch-guide views along straight lines in step with the animator, placing each view
 * between its start and end points on every frame.
 */
package app.player.controller

import android.animation.ValueAnimator

/**
 * Moves the two pinch-guide fingers from their start points to their end points as the animator
 * runs from 0 to 1.
 */
class TutorialPathUpdateListener(
    private val animator: ValueAnimator,
    private val controller: PlayerControllerView,
    private val leftStartX: Float,
    private val leftEndX: Float,
    private val leftStartY: Float,
    private val leftEndY: Float,
    private val rightStartX: Float,
    private val rightEndX: Float,
    private val rightStartY: Float,
    private val rightEndY: Float,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The fraction comes from the constructor's animator and must be a Float. A start x of 100
        // and an end x of 300 at 0.25 gives 150.
        val fraction = animator.animatedValue as Float
        controller.binding.pinchTutorial1.x = leftStartX + (leftEndX - leftStartX) * fraction
        controller.binding.pinchTutorial1.y = leftStartY + (leftEndY - leftStartY) * fraction
        controller.binding.pinchTutorial2.x = rightStartX + (rightEndX - rightStartX) * fraction
        controller.binding.pinchTutorial2.y = rightStartY + (rightEndY - rightStartY) * fraction
    }
}
