/*
 * Relays the end of an animation to the ProgressTextView's onProgressCompleted callback, if it is
 * set; the other animator events are ignored.
 */
package app.progress

import android.animation.Animator

import com.lorrenia.widget.progress.ProgressTextView

class ProgressAnimatorListener(val view: ProgressTextView) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}
    /**
     * The Animator also calls onAnimationEnd after a cancel, so the callback runs then too.
     */
    override fun onAnimationEnd(animator: Animator) {
        view.onProgressCompleted?.invoke()
    }
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
