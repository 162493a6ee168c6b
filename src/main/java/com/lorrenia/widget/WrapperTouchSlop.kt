/*
 * Lets a vertical drag slide expandView between a collapsed position, shifted down by expandSize
 * minus peekSize, and an expanded position at translation 0, while fading every view in controls
 * from alpha 1 to 0 in step. dispatchTouchEvent sorts each gesture as horizontal or vertical once
 * it passes the touch slop, and maps vertical drags through setExpandFraction. On release it snaps
 * with animateExpand, and ExpandAnimatorListener applies the exact end state. Before any touch
 * arrives, expandView must be set, controls must hold at least one view, and touchUnit must be
 * set; expandUnit is optional.
 */
package com.lorrenia.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.provider.Settings
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import app.imageutil.dpToPx
import app.webactions.AnimatorUpdateHandler

class WrapperTouchSlop(
    context: Context,
    attrs: AttributeSet?
) :
    ConstraintLayout(context, attrs, DEFAULT_STATE) {

    companion object {
        const val DEFAULT_STATE = 0

    }

    /**
     * Part of expandView left unshifted when collapsed, derived from 48 via dpToPx.
     */
    var peekSize = dpToPx(context, 48f).toFloat()

    val controls = ArrayList<View>()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val downPosition = floatArrayOf(0f, 0f)
    private val currentPosition = floatArrayOf(0f, 0f)
    private var startTranslationY = 0f
    private var isHorizontalSwipe = false
    private var isVerticalSwipe = false
    private var horizontalDelta = 0f
    private var animationInterrupted = false


    lateinit var expandView: View

    /**
     * When true, every event is consumed and only touchUnit runs, so children get no touches.
     */
    var lockMode = false

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event == null)
            return false

        if (lockMode) {
            touchUnit()
            return true
        }

        // Once a swipe is classified and the controls are fully transparent, touchUnit fires on
        // every event of that gesture.
        if ((isHorizontalSwipe || isVerticalSwipe) && expand)
            touchUnit()

        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                currentPosition[0] = event.rawX
                currentPosition[1] = event.rawY
                horizontalDelta = Math.abs(currentPosition[0] - downPosition[0])
                val deltaV = Math.abs(currentPosition[1] - downPosition[1])
                if (!isHorizontalSwipe && !isVerticalSwipe) {
                    // A gesture is classified at most once: the first axis that both dominates and
                    // exceeds the slop wins, and equal deltas stay unclassified.
                    if (horizontalDelta > deltaV && horizontalDelta > touchSlop) {
                        isHorizontalSwipe = true
                    } else if (horizontalDelta < deltaV && deltaV > touchSlop) {
                        isVerticalSwipe = true
                    }
                }
                if (isVerticalSwipe) {
                    // The offset is relative to the translation at touch-down. With expandSize 400
                    // and peekSize 48, maxOffset is 352; starting collapsed at 352 and dragging up
                    // 176 gives 176, which is fraction 0.5.
                    val delta = event.rawY - downPosition[1]
                    val maxOffset = expandSize - peekSize
                    val offset = Math.max(0f, Math.min(maxOffset, startTranslationY + delta))
                    setExpandFraction(offset / maxOffset)
                }
            }
            MotionEvent.ACTION_DOWN -> {
                // Remembers that a snap was cut off, so a tap that is not a drag can restart it on
                // ACTION_UP.
                animationInterrupted = expandAnimator?.isRunning == true
                // Listeners are removed before cancel, because cancel ends the animation and would
                // otherwise make ExpandAnimatorListener jump to the final state.
                expandAnimator?.removeAllListeners()
                expandAnimator?.cancel()

                downPosition[0] = event.rawX
                downPosition[1] = event.rawY

                startTranslationY = expandView!!.translationY

                isHorizontalSwipe = false
                isVerticalSwipe = false
            }
            MotionEvent.ACTION_UP -> {
                if (isVerticalSwipe) {
                    val edgeDistance = (expandSize - peekSize) / 2
                    // True when the drag began in the upper half, nearer the expanded position.
                    // The drag must move the alpha at least 0.3 away from its start before the
                    // state flips; otherwise it returns to where it began. Example: starting
                    // collapsed and releasing at alpha 0.6 expands.
                    val needExpand = startTranslationY < edgeDistance
                    val needExpand1 = controls[0].alpha < 0.7f
                    val needCollapse1 = controls[0].alpha > 0.3f
                    val needExpand2 = !needExpand && needExpand1
                    val needCollapse2 = needExpand && needCollapse1
                    if (needExpand2) {
                        animateExpand(true)
                    } else if (needCollapse2) {
                        animateExpand(false)
                    } else {
                        animateExpand(needExpand)
                    }
                } else if (animationInterrupted) {
                    // expanded already holds the target of the interrupted animation.
                    animateExpand(expanded)
                }
            }
        }
        // A vertical drag swallows the rest of the gesture; other gestures reach the children
        // normally.
        return if (isVerticalSwipe) true else super.dispatchTouchEvent(event)
    }

    /**
     * True only when the first control's alpha is exactly 0.
     */
    val expand: Boolean
        get() = controls[0].alpha == 0f

    var expanded = false
        private set

    fun setExpandFraction(fraction: Float) {
        controls.forEach { it.alpha = fraction }
        expandView.translationY = (expandSize - peekSize) * fraction
    }

    /**
     * Read from the declared layout height rather than the measured one.
     */
    val expandSize: Float
        get() = expandView.layoutParams.height.toFloat()

    /**
     * Jumps straight to the collapsed state without touching a running animator.
     */
    fun reset() {
        controls.forEach { it.alpha = 1f }
        expandView.translationY = (expandSize - peekSize)
        expanded = false
    }

    fun setExpand(value: Boolean) {
        if (value == expanded) {
            return
        }
        animateExpand(value)
    }

    private var expandAnimator: Animator? = null

    lateinit var touchUnit: () -> Unit
    lateinit var expandUnit: (expand: Boolean) -> Unit

    /**
     * expanded is set to the target first, so it reports the destination while the animation runs.
     * The animation starts from the current alpha, so reversing midway continues from where it
     * stopped.
     */
    fun animateExpand(expand: Boolean) {
        this.expanded = expand
        expandAnimator?.removeAllListeners()
        expandAnimator?.cancel()
        if (::expandUnit.isInitialized)
            expandUnit(expand)
        val from = controls[0].alpha
        val end = if (expand) 0f else 1f
        val context = context
        val values = floatArrayOf(from, end)
        // Animations are forced on even when the system animator duration scale is 0
        if (Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1f) == 0f) {
            // setDurationScale is invoked reflectively as a static method; any failure is only
            // printed, and the animation starts anyway.
            try {
                ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType)
                    .invoke(null, 1f)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        val animator = ValueAnimator.ofFloat(*values)
        animator.addUpdateListener(AnimatorUpdateHandler(animator, this))
        animator.addListener(ExpandAnimatorListener(expand, this))
        animator.duration = 200
        animator.start()
        expandAnimator = animator
    }

    private class ExpandAnimatorListener(private val expand: Boolean, private val slop: WrapperTouchSlop) : AnimatorListenerAdapter() {
        /**
         * Sets the final values outright, so the resting state does not depend on what the update
         * handler applied last.
         */
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            if (expand) {
                slop.controls.forEach { it.alpha = 0f }
                slop.expandView.translationY = 0f
                slop.expanded = true
            } else {
                slop.reset()
            }
        }

    }

}
