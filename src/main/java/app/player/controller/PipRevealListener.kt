/*
 * Switches the picture-in-picture view to a software layer while a reveal animation runs. When it
 * ends, the view gets a clip radius large enough to show the content and goes back to a hardware
 * layer.
 */
package app.player.controller

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.imageutil.getRealScreenHeight
import app.imageutil.getRealScreenWidth
import kotlin.math.max

class PipRevealListener(private val pipView: PipView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // The reference point sits at half the longer real screen side on both axes, the same
        // point attachPlayerAndReveal uses.
        val screenCenter = max(
            getRealScreenWidth(pipView.context),
            getRealScreenHeight(pipView.context)
        ) / 2f
        pipView.applyClipRadius(
            pipView.computeCornerDistance(screenCenter, screenCenter)
        )
        pipView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        pipView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }
}
