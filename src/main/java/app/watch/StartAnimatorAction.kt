/*
 * Wraps an animator set as a no-argument function that starts it.
 */
package app.watch

import android.animation.AnimatorSet

/** Starts the animator set. */
class StartAnimatorAction(
    private val animatorSet: AnimatorSet
) : Function0<Unit> {
    override fun invoke() {
        animatorSet.start()
    }
}
