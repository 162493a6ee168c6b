/*
 * Shows one text label, "position / count", for the selected page instead of a row of markers. It
 * reads size and colour from XML in init, builds a TextView in createItemView, and refreshes its
 * text in bindItemView.
 */
package com.lorrenia.widget.indicator

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrenia.R
import pageindicator.PageIndicatorBase

class SingleTextIndicator(
    context: Context,
    attrs: AttributeSet?
) : PageIndicatorBase(context, attrs, 0) {

    private val textSize: Float
    private val textColor: Int

    override val showsSelectedOnly = true

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SingleTextIndicator)
        textSize = a.getDimensionPixelSize(
            R.styleable.SingleTextIndicator_textSize,
            (16 * context.resources.displayMetrics.scaledDensity).toInt()
        ).toFloat()
        textColor = a.getColor(R.styleable.SingleTextIndicator_textColor, Color.BLACK)
        a.recycle()
    }

    override fun createItemView(index: Int, isSelected: Boolean): View {
        return createTextView(index)
    }

    /**
     * Overrides whatever size the base computes, so the label sizes to its text.
     */
    override fun createLayoutParams(size1: Int, size2: Int): LinearLayout.LayoutParams {
        return super.createLayoutParams(size1, size2).apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * Index is zero-based: index 2 of 5 items reads "3 / 5".
     */
    override fun bindItemView(itemView: View, index: Int, isSelected: Boolean) {
        (itemView as TextView).text = "${index + 1} / $itemCount"
    }

    fun createTextView(index: Int): TextView {
        return TextView(context).apply {
            text = "${index + 1} / $itemCount"
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
    }

}
