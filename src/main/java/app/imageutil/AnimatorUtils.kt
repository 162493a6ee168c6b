/*
 * Builds float animators after making sure animations are not switched off. Each factory first
 * checks the global animator duration scale. When that scale is zero, it forces the ValueAnimator
 * scale back to 1 by reflection, so the returned animators actually run over their durations.
 */
package app.imageutil

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.provider.Settings
import android.util.Property

object AnimatorUtils {
    fun ensureAnimatorDurationScale(context: Context) {
        val i = Settings.Global.getFloat(
            context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f
        )
        if (i == 0.0f) {
            // 애니메이터 배율이 0이면 리플렉션으로 1로 되돌린다.
            runCatching {
                // If the lookup or the call fails, the error is printed and ignored, and the
                // caller still gets its animator.
                ValueAnimator::class.java.getMethod(
                    "setDurationScale", Float::class.javaPrimitiveType
                ).invoke(null, 1.0f)
            }
                .onFailure { it.printStackTrace() }
        }
    }

    fun <T> createObjectAnimator(
        context: Context, target: T, property: Property<T, Float?>, vararg values: Float
    ): ObjectAnimator {
        ensureAnimatorDurationScale(context)
        return ObjectAnimator.ofFloat(target, property, *values)
    }

    fun createValueAnimator(context: Context, vararg values: Float): ValueAnimator {
        ensureAnimatorDurationScale(context)
        return ValueAnimator.ofFloat(*values)
    }
}
