/*
 * Custom view showing invitation progress as an animated indicator over five dot images inflated
 * from SlideIndicatorBindingBase. invitationCompleteCount is mapped to a target progress value,
 * and every change animates the indicator from its current value to that target. Only one animator
 * runs at a time: starting a new one cancels the previous one. Reaching the full target of 100
 * leaves the indicator resting at 93 once the animation ends.
 */
package com.lorrenia.premium

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.player.ui.AppAnimatorUpdateHandler
import com.lorrenia.R
import app.binding2.SlideIndicatorBindingBase

class PremiumInviteProgressView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    private var progressAnimator: Animator? = null
    /**
     * Setting the same value is a no-op; a new value animates from the current progress, not from
     * zero.
     */
    var invitationCompleteCount: Int = INITIAL_COUNT
        set(value) {
        	if (field == value) {
            	return
        	}

        	field = value
        	animateProgress(false)
        }
    val dots: List<ImageView>
    var litStart: Int
    var litEnd: Int
    val binding: SlideIndicatorBindingBase

    /**
     * Example: a count of 3 targets 50; any count of 5 or more, and any negative count, falls to
     * 100.
     */
    private fun getAvailableProgress(): Int = when (this.invitationCompleteCount) {
        0 -> 8
        1 -> 9
        2 -> 28
        3 -> 50
        4 -> 72
        else -> 100
    }

    /**
     * With skipIfRunning true, a running animation is left alone; otherwise progress restarts from
     * zero toward the current target.
     */
    fun animateIfIdle(skipIfRunning: Boolean) {
        if (skipIfRunning) {
            this.progressAnimator?.let {
                if (it.isRunning) {
                    return
                }
            }
        }

        animateProgress(true)
    }

    @SuppressLint("Recycle")
    fun animateProgress(fromStart: Boolean) {
        // fromStart restarts from INITIAL_COUNT (0); otherwise animation continues from what the
        // indicator shows now.
        val startValue = if (fromStart) INITIAL_COUNT else this.binding.indicator.progress
        val endValue = getAvailableProgress()

        this.progressAnimator?.let {
            // Listeners go before cancel because cancel also fires onAnimationEnd, which would
            // otherwise snap the old animation to 93.
            it.removeAllListeners()
            it.cancel()
        }

        // Force animations to run even when the system animator scale is off
        if (Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0f) == 0.0f) {
            try {
                // setDurationScale is looked up by reflection as a static method, hence the null
                // receiver; if the lookup or call fails, the error is only printed and animation
                // proceeds at the system scale.
                ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 1.0f)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // 250 ms with a null interpolator, which ValueAnimator treats as linear; each frame goes
        // to AppAnimatorUpdateHandler with this view.
        val animator = ValueAnimator.ofInt(startValue, endValue).apply {
            duration = 250
            interpolator = null
            addUpdateListener(AppAnimatorUpdateHandler(this@PremiumInviteProgressView))
        }

        if (endValue == 100) {
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    // no-op
                }

                override fun onAnimationEnd(animator: Animator) {
                    // At the end of a run toward 100 the indicator is set to 93, so it does not
                    // stay at 100.
                    if (this@PremiumInviteProgressView.binding.indicator.progress != 93) {
                        this@PremiumInviteProgressView.binding.indicator.progress = 93
                    }
                }

                override fun onAnimationCancel(animator: Animator) {
                    // no-op
                }

                override fun onAnimationRepeat(animator: Animator) {
                    // no-op
                }
            })
        }

        animator.start()
        // Stored after start so the next call can cancel this animator.
        this.progressAnimator = animator
    }

    init {
        this.litStart = -1
        this.litEnd = -1

        // Attached to this layout as root, so the dots and indicator live inside this view.
        this.binding = SlideIndicatorBindingBase.inflate(
            LayoutInflater.from(context), this, true
        )

        this.dots = listOf(
            this.binding.dot1,
            this.binding.dot2,
            this.binding.dot3,
            this.binding.dot4,
            this.binding.dot5
        )

        this.binding.apply {
            setInactiveText(R.string.thirty)
            setActiveText(R.string.sixty)
            setActiveDot(R.string.premium_invite_progress_days)
        }

        // Runs after invitationCompleteCount is initialized, so the first animation goes from the
        // indicator's current progress to 8, the target for zero invitations.
        animateProgress(false)
    }

    companion object {
        private const val INITIAL_COUNT = 0
    }
}
