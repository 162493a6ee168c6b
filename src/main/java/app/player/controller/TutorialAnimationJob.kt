/*
 * Plays the pinch gesture tutorial a second after being called. Two finger markers are placed near
 * the screen centre, then an AnimatorSet fades them in, moves them apart and fades them out. Start
 * delays placed on the set's animators make these three steps run one after another.
 * TutorialAnimationListener shows and hides the guide around the whole set.
 */
package app.player.controller

import android.animation.AnimatorSet
import android.view.animation.DecelerateInterpolator
import app.imageutil.AnimatorUtils.createValueAnimator
import app.imageutil.getScreenHeight
import app.imageutil.getScreenWidth
import kotlinx.coroutines.delay

internal suspend fun runTutorialAnimation(controller: PlayerControllerView) {
    delay(1000L)
    val screenWidth = getScreenWidth(controller.context)
    val screenHeight = getScreenHeight(controller.context)
    // The marker size is read from the layout params width, so the layout must give an explicit
    // pixel width.
    val size = controller.binding.pinchTutorial1.layoutParams.width
    val halfCenter = (size / 2f).toFloat()
    // For example, on a 1080×2340 screen with size 200: the first marker starts at (340, 970) and
    // its far point is (-20, 385). The second starts at (540, 1170) and its far point is (900,
    // 1755).
    val finalStartX = ((screenWidth - size) / 2f).toFloat() - halfCenter
    val finalStartY = ((screenHeight - size) / 2f).toFloat() - halfCenter
    val centerStartX = ( screenWidth / 3f ).toFloat()
    val startLeftX = finalStartX - centerStartX
    val centerStartY = ( screenHeight / 4f ).toFloat()
    val startLeftY = finalStartY - centerStartY
    val finalEndX = ((screenWidth + size) / 2f).toFloat() - halfCenter
    val finalEndY = ((screenHeight + size) / 2f).toFloat() - halfCenter
    val centerEndX = ( screenWidth / 3f ).toFloat()
    val endLeftX = finalEndX + centerEndX
    val centerEndY = ( screenHeight / 4f ).toFloat()
    val endLeftY = finalEndY + centerEndY
    // The guide is hidden and the markers are placed at their starting points before the set
    // starts.
    controller.binding.pinchGuideContainer.alpha = 0f
    controller.binding.pinchTutorial1.x = finalStartX
    controller.binding.pinchTutorial1.y = finalStartY
    controller.binding.pinchTutorial2.x = finalEndX
    controller.binding.pinchTutorial2.y = finalEndY
    val animatorSet = AnimatorSet()
    animatorSet.addListener(TutorialAnimationListener(controller))
    val fadeInAnimator = createValueAnimator(controller.context, 0f, 1f).apply {
        interpolator = DecelerateInterpolator(2f)
        duration = 300L
    }
    // The running delay schedules the steps: fade-in at 0–300 ms, pinch at 300–1300 ms and
    // fade-out at 1300–1600 ms.
    var animationDelay = 0L + fadeInAnimator.duration
    fadeInAnimator.addUpdateListener(
        PinchGuideAnimator(
            fadeInAnimator,
            controller,
            0
        )
    )
    val pinchCenterAnimator = createValueAnimator(controller.context, 0f, 1f).apply {
        interpolator = DecelerateInterpolator(2f)
        startDelay = animationDelay
        duration = 1000L
    }
    animationDelay += pinchCenterAnimator.duration
    // This listener gets both markers' start and far coordinates on each axis.
    pinchCenterAnimator.addUpdateListener(
        TutorialPathUpdateListener(
            pinchCenterAnimator,
            controller,
            finalStartX,
            startLeftX,
            finalStartY,
            startLeftY,
            finalEndX,
            endLeftX,
            finalEndY,
            endLeftY
        )
    )
    val fadeOutAnimator = createValueAnimator(controller.context, 0f, 1f).apply {
        interpolator = DecelerateInterpolator(2f)
        startDelay = animationDelay
        duration = 300L
    }
    fadeOutAnimator.addUpdateListener(
        PinchGuideAnimator(
            fadeOutAnimator,
            controller,
            1
        )
    )
    val animators = arrayOf(fadeInAnimator, pinchCenterAnimator, fadeOutAnimator)
    // playTogether starts all three at once, and their start delays are what sequence them.
    animatorSet.playTogether(*animators)
    animatorSet.start()
}
