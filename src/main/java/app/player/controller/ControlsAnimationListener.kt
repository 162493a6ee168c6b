/*
 * Handles visibility around the control panel's show and hide animations. When showing, the start
 * makes the header, seek bar, footer and container visible and adjusts buttons for full screen.
 * The end then schedules a delayed 200 ms fade-out of the container unless the user is seeking or
 * interacting. When hiding, the end hides every group. The fade-out is stored in the controller's
 * panelAnimator so a later show can cancel it.
 */
package app.player.controller

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.provider.Settings
import android.view.View
import app.imageutil.setViewVisible
import app.imageutil.setVisibility

/**
 * startDelay sets how long shown controls stay before fading out. isBufferVisibleTarget decides
 * the center group's visibility outside full screen.
 */
class ControlsAnimationListener(
    private val showing: Boolean,
    private val controller: PlayerControllerView,
    private val isBufferVisibleTarget: Boolean,
    private val isFullScreen: Boolean,
    private val callback: (() -> Unit)?,
    private val startDelay: Long
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)

        // The callback runs first, even when the auto-hide below is skipped.
        callback?.invoke()

        if (showing) {
            // While the user is seeking or interacting, the controls stay up and no fade is
            // scheduled.
            if (controller.playerCallback.isSeeking || controller.playerCallback.isInteracting) {
                return
            }

            // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
            // would otherwise hide the container that is now being shown.
            controller.panelAnimator?.removeAllListeners()
            controller.panelAnimator?.cancel()

            // With the system animation scale at zero, the fade would finish at once. The
            // reflective call sets the process scale back to 1, and any failure is only logged.
            val change = Settings.Global.getFloat(controller.context.contentResolver,
                "animator_duration_scale", 1.0f) == 0f

            if (change) {
                try {
                    ValueAnimator::class.java.getMethod(
                        "setDurationScale",
                        Float::class.javaPrimitiveType
                    ).invoke(null, 1.0f)
                } catch (error: Throwable) {
                    error.printStackTrace()
                }
            }

            // Fades from the current alpha, so a partly faded container continues from where it
            // is.
            val animator = ObjectAnimator.ofFloat(
                controller.binding.controlsContainer, View.ALPHA, controller.binding.controlsContainer.alpha, 0.0f
            )

            animator.addListener(ControlsHideListener(controller))
            animator.startDelay = startDelay
            animator.duration = 200L
            animator.start()

            controller.panelAnimator = animator
        } else {
            // 모두 사라지게
            controller.binding.headerControllerGroup.setViewVisible(false)
            controller.binding.centerPlayControllerGroup.setViewVisible(false)
            controller.binding.footerControllerGroup.setViewVisible(false)
            controller.binding.controlsContainer.setViewVisible(false)
            controller.binding.seekBar.setViewVisible(false)
            controller.binding.nextVideosWrapperTouchSlop.setExpand(false)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)

        if (showing) {
            controller.binding.centerPlayControllerGroup.setVisibility(isBufferVisibleTarget)

            controller.binding.headerControllerGroup.setVisibility(true)
            controller.binding.seekBar.setVisibility(true)
            controller.binding.footerControllerGroup.setVisibility(true)

            controller.binding.controlsContainer.setVisibility(true)

            controller.updateLockButton()
            controller.updateAudioButton()

            // In full screen, the center group, the fullscreen button and the header container are
            // hidden, even though the groups above were just shown.
            if (isFullScreen) {
                controller.binding.centerPlayControllerGroup.setVisibility(false)

                controller.binding.fullscreenButton.setVisibility(false)

                controller.binding.headerContainer.setVisibility(false)
            } else {
                controller.binding.fullscreenButton.setVisibility(true)

                controller.binding.headerContainer.setVisibility(true)

                controller.binding.centerPlayControllerGroup.setVisibility(isBufferVisibleTarget)
            }
        }
    }

    private class ControlsHideListener(
        private val controller: PlayerControllerView
    ) : AnimatorListenerAdapter() {
        /**
         * Runs after the fade, or on a cancel that did not remove listeners first. It hides the
         * container and collapses the next-videos wrapper.
         */
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)

            controller.binding.controlsContainer.setVisibility(false)

            controller.binding.nextVideosWrapperTouchSlop.setExpand(false)
        }
    }
}
