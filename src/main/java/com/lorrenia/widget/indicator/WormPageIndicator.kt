/*
 * Draws one ImageView per page: the selected page is a wide rounded rectangle, and each other page
 * is an oval. The two GradientDrawables are built once and shared by all items. Each view's tag
 * records the selection state it was last bound with. bindItemView either swaps the drawable at
 * once or, when isAnimated is set and the state changed, runs an int ValueAnimator from the view's
 * current width to the target width. Each update goes to AnimatorUpdateHandler together with the
 * target drawable.
 */
package com.lorrenia.widget.indicator

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.provider.Settings
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.lorrenia.R
import pageindicator.PageIndicatorBase
import app.util.dpToPx
import app.webactions.AnimatorUpdateHandler

class WormPageIndicator(
    context: Context,
    attrs: AttributeSet?
) : PageIndicatorBase(context, attrs, DEFAULT_STATE) {

    private val selectedWidth = context.resources.getDimension(R.dimen.tutorial_selected_indicator_width)
    private val unselectedWidth = context.resources.getDimension(R.dimen.tutorial_not_selected_indicator_width)
    private val indicatorHeight = context.resources.getDimension(R.dimen.tutorial_indicator_height)

    /**
     * Built during construction, so itemSelectedColor and itemNotSelectedColor must already be
     * available from the base by then.
     */
    private val selectedDrawable = createIndicatorDrawable(true)
    private val unselectedDrawable = createIndicatorDrawable(false)

    override fun createItemView(index: Int, isSelected: Boolean): View {
        return ImageView(context).apply {
            val drawable = if (isSelected) selectedDrawable else unselectedDrawable
            setImageDrawable(drawable)
            // The tag lets bindItemView detect a change of state later.
            tag = isSelected
        }
    }

    override fun createLayoutParams(size1: Int, size2: Int): LinearLayout.LayoutParams {
        return super.createLayoutParams(size1, size2).apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    override fun bindItemView(itemView: View, index: Int, isSelected: Boolean) {
        val imageView = itemView as ImageView
        if (isAnimated) {
            // A missing or non-Boolean tag counts as unselected.
            val oldState = imageView.tag as? Boolean ?: false
            if (oldState != isSelected) {
                // oldState differs from isSelected here, so flipping the old state gives the
                // drawable and width for the new state.
                val targetDrawable = if (oldState) unselectedDrawable else selectedDrawable
                val targetWidth = if (oldState) unselectedWidth else selectedWidth
                imageView.tag = isSelected
                val context = context
                // Starts from the current laid-out width, which is 0 for a view that has not been
                // measured yet.
                val initValues = intArrayOf(imageView.width, targetWidth.toInt())
                // Animations are forced on even when the system animator duration scale is 0
                if (Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1f) == 0f) {
                    try {
                        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType)
                            .invoke(null, 1f)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                val animator = ValueAnimator.ofInt(*initValues)
                // Duration comes from the base class's animationLength.
                animator.duration = animationLength
                val updater = AnimatorUpdateHandler(imageView, targetDrawable)
                animator.addUpdateListener(updater)
                animator.start()
            }
        } else {
            // Without animation, the drawable is swapped and its intrinsic size applies at once.
            val drawable = if (isSelected) selectedDrawable else unselectedDrawable
            imageView.setImageDrawable(drawable)
        }
        imageView.tag = isSelected
    }

    fun createIndicatorDrawable(isSelected: Boolean): GradientDrawable {
        return GradientDrawable().apply {
            shape = if (isSelected) {
                GradientDrawable.RECTANGLE
            } else {
                GradientDrawable.OVAL
            }
            setColor(
                if (isSelected) {
                    itemSelectedColor
                } else {
                    itemNotSelectedColor
                }
            )
            // Only the selected shape gets rounded corners, from 30 passed through dpToPx; the
            // unselected oval uses unselectedWidth by indicatorHeight.
            if (isSelected) {
                cornerRadius = 30f.dpToPx(context)
                setSize(selectedWidth.toInt(), indicatorHeight.toInt())
            } else {
                setSize(unselectedWidth.toInt(), indicatorHeight.toInt())
            }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

}
