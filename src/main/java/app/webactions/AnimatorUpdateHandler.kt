/*
 * A single update listener with two modes, chosen by which constructor ran. Mode 0 feeds another
 * animator's Float value into a touch-slop wrapper's expand fraction. Mode 1 animates an image's
 * width and shows a gradient near the end of the animation.
 */
package app.webactions

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import com.lorrenia.widget.WrapperTouchSlop
import com.lorrenia.widget.indicator.WormPageIndicator

class AnimatorUpdateHandler : ValueAnimator.AnimatorUpdateListener {
    val extra: Any
    val type: Int
    val target: Any

    constructor(animator: ValueAnimator, slop: WrapperTouchSlop) {
        type = 0
        target = animator
        extra = slop
    }

    constructor(imageView: ImageView , gradient: GradientDrawable) {
        type = 1
        target = imageView
        extra = gradient
    }
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when(type) {
            // Mode 0 reads the value from the stored animator, not from the animation passed to
            // this method.
            0 -> {
                (target as ValueAnimator).also {
                    (extra as WrapperTouchSlop).setExpandFraction(
                        it.animatedValue as Float
                    )
                }
            }
            else -> {
                (target as ImageView).also {
                    val size = animation.animatedValue as Int

                    (extra as GradientDrawable).also { drawable ->
                        it.layoutParams?.also { params ->
                            params.width = size
                            it.requestLayout()
                        }
                        // From 90% of the animation onward, every frame sets the gradient as the
                        // image: a fraction of 0.95 sets it, a fraction of 0.5 does not.
                        if(animation.animatedFraction >=0.9F) it.setImageDrawable(drawable)
                    }
                }
            }
        }
    }

}
