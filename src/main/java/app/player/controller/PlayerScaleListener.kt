/*
 * Forwards each frame's Float value to the player's setScale. Both mode branches do the same
 * thing, so mode does not change the behaviour.
 */
package app.player.controller

import android.animation.ValueAnimator
import com.lorrenia.player.YouTubePlayerView

class PlayerScaleListener(
    private val playerView: YouTubePlayerView,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                playerView.setScale(animation.animatedValue as Float)
            }

            else -> {
                playerView.setScale(animation.animatedValue as Float)
            }
        }
    }
}
