/*
 * Runs the optional callback when the animation ends, including when it is cancelled; a null
 * callback does nothing.
 */
package app.player.controller

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class CallbackEndListener(private val callback: (() -> Unit)?) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        callback?.invoke()
    }
}
