/*
 * A FrameLayout that turns fast vertical flings, read by a GestureDetector, into moves of its
 * parent view or of itself, and finishes each move on the next ACTION_UP. A downward fling marks a
 * swipe-down; on release the parent's translationY animates back to 0 or down by its measured
 * height, and dismissUnit runs after the slide-away. An upward fling raises the panel with a
 * negative top margin and translation, sets the player view's scale to 1 and hides system windows;
 * on release the margin, translation and saved scale are restored. The animator field is shared,
 * and setTargetVisible cancels whatever it holds before starting.
 */
package com.lorrenia

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.provider.Settings
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.lorrenia.player.YouTubePlayerView
import app.imageutil.getScreenHeight
import app.imageutil.setMargins
import kotlin.math.abs

class DraggablePanel(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {
    /**
     * View slid by hideTarget and showTarget; both do nothing while this is null.
     */
    var target: View? = null

    var playerView: YouTubePlayerView? = null
        set(value) {
            field = value

            // The inner player view's scale is saved as the baseline restored after a swipe-up;
            // the player and its playerView must be non-null when a non-null value is assigned.
            if (value != null) {
                playerScaleX = value.player!!.playerView!!.scaleX
                playerScaleY = value.player!!.playerView!!.scaleY
            }
        }

    /**
     * Parent cast to ViewGroup, so it throws if the parent is not one; this is the view that
     * swipe-down animates.
     */
    private val panel
        get() = parent as ViewGroup

    var topMargin: Float = 0f
        set(value) {
            if (field == value) return
            field = value

            setMargins(top = value)
        }

    private var animator: Animator? = null
    var swipeUp = false
    var swipeDown = false
    /**
     * Eighty percent of screen height, e.g. 1600px on a 2000px screen, checked against
     * abs(translationY) when a swipe-up ends.
     */
    private val swipeThreshold = getScreenHeight(context) * .8f
    private var playerScaleX = 1f
    private var playerScaleY = 1f
    private val gestureDetector = GestureDetector(context, PanelSwipeListener(this))
    /**
     * Set by onFling so that the next onInterceptTouchEvent returns true exactly once.
     */
    private var interceptConsumed = false
    var gestureHasDown = false
    val baseScaleX get() = playerScaleX
    val baseScaleY get() = playerScaleY
    val dragView: View get() = panel

    fun setDragging(dragging: Boolean) = parent.requestDisallowInterceptTouchEvent(dragging)

    var hideSystemWindowsCallback: (() -> Unit)? = null
    var showSystemWindowsCallback: (() -> Unit)? = null
    var changeOrientationCallback: (() -> Unit)? = null
    var dismissUnit: (() -> Unit)? = null

    fun hideTarget() = setTargetVisible(false)

    fun showTarget() = setTargetVisible(true)

    private fun setTargetVisible(isVisible: Boolean) {
        if (target == null) return

        // Listeners are removed before cancel because cancel still fires onAnimationEnd, which
        // could otherwise run dismissUnit for a stale hide.
        animator?.run {
            removeAllListeners()
            cancel()
        }

        // Restore the animator duration scale when system animations are disabled
        if (Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1f) == 0f) {
            try {
                ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 1f)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // Slides from the current offset to 0 to show or to measuredHeight to hide, e.g. 0 to
        // 200px for a 200px-tall target.
        animator = ValueAnimator.ofFloat(target!!.translationY, if (isVisible) 0f else target!!.measuredHeight.toFloat()).also {
            it.addUpdateListener {
                target!!.translationY = (it.animatedValue as Float)
            }
            it.addListener(TargetVisibilityListener(isVisible, this))
            it.interpolator = DecelerateInterpolator()
            it.duration = 300L
            it.start()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!isEnabled) return super.dispatchTouchEvent(ev)

        // Every enabled event reaches the detector first, so fling flags are set before the
        // ACTION_UP handling below reads them.
        gestureDetector.onTouchEvent(ev)

        if (ev?.action == MotionEvent.ACTION_UP) {
            if (swipeDown) {
                // The default isVisible compares the parent's offset with a twentieth of its
                // height: at height 1000, an offset of 40 snaps back to 0, while 60 slides to 1000
                // and dismisses.
                animatePanel()
                swipeDown = false
                interceptConsumed = false
            }

            if (swipeUp) {
                swipeUp = false
                // Both branches reset margin and translation and show system windows; only past
                // the threshold is the orientation callback also run.
                if (abs(translationY) >= swipeThreshold) {
                    topMargin = 0f
                    translationY = 0f
                    showSystemWindowsCallback?.invoke()
                    changeOrientationCallback?.invoke()
                } else {
                    topMargin = 0f
                    translationY = 0f
                    showSystemWindowsCallback?.invoke()

                }
                playerView?.player?.playerView?.scaleX = playerScaleX
                playerView?.player?.playerView?.scaleY = playerScaleY
                interceptConsumed = false
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // Claims the gesture once when a fling set the flag, then clears it so later gestures go
        // through normally.
        val result = interceptConsumed || super.onInterceptTouchEvent(event)
        interceptConsumed = false
        return result
    }

    class PanelSwipeListener(private val draggablePanel: DraggablePanel) : GestureDetector.SimpleOnGestureListener() {
        /**
         * Converts the dp offsets below to pixels.
         */
        private val density = draggablePanel.context.resources.displayMetrics.density

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Velocities are in pixels per second; flings slower than 1000 in either direction
            // fall through to false.
            if (velocityY > 1000) {
                // SWIPE DOWN
                draggablePanel.apply {
                    // A null target counts as offset 0 and qualifies.
                    if ((target?.translationY ?: 0f) >= -20) {
                        swipeDown = true
                        interceptConsumed = true
                        return true
                    }
                }
            } else if (velocityY < -1000) {
                // SWIPE UP
                if (draggablePanel.panel.translationY >= (-134f * density)) {
                    draggablePanel.swipeUp = true
                    // Raised state: top margin -134dp plus translation -96dp, with the player
                    // scale forced to 1 until release.
                    draggablePanel.topMargin = -134f * density
                    draggablePanel.translationY = (-96f * density).also {
                        draggablePanel.playerView?.player?.playerView?.scaleX = 1f
                        draggablePanel.playerView?.player?.playerView?.scaleY = 1f
                    }
                    draggablePanel.interceptConsumed = true
                    draggablePanel.hideSystemWindowsCallback?.invoke()
                    return true
                }
            }

            return false
        }
    }


    private fun animatePanel(hide: Boolean = false, isVisible: Boolean =
            panel.translationY < panel.measuredHeight / 20f) {
        // hide cancels without callbacks, so no dismissUnit runs.
        if (hide) {
            animator?.apply {
                removeAllListeners()
                cancel()
                animator = null
            }
        } else {
            // Restore the animator duration scale when system animations are disabled
            if (Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1f) == 0f) {
                try {
                    ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 1f)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            animator = ValueAnimator.ofFloat(panel.translationY, if (isVisible) 0f else panel.measuredHeight.toFloat()).also {
                it.addUpdateListener {
                    updatePanelTranslation(it)
                }
                it.addListener(PanelDismissListener(isVisible, this))
                it.interpolator = DecelerateInterpolator()
                it.duration = 300L
                it.start()
            }
        }
    }

    fun updatePanelTranslation(animation: ValueAnimator) {
        val offset = animation.animatedValue as Float

        panel.translationY = offset
    }

    /**
     * Finishes the panel slide: a show snaps the parent to 0 as it starts, a hide calls
     * dismissUnit once it ends or is cancelled with listeners attached.
     */
    class PanelDismissListener(private val visible: Boolean, private val draggablePanel: DraggablePanel): AnimatorListenerAdapter() {

        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)

            if (visible) {
                draggablePanel.panel.translationY = 0f
            }
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            if (!visible) draggablePanel.dismissUnit?.invoke()
        }
    }

    /**
     * Same start and end handling for the target slide, though it resets the parent's translation
     * rather than the target's.
     */
    class TargetVisibilityListener(private val visible: Boolean, private val draggablePanel: DraggablePanel) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)

            if (visible) {
                draggablePanel.panel.translationY = 0f
            }
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)

            if (!visible) {
                draggablePanel.dismissUnit?.invoke()
            }
        }
    }
}
