/*
 * A text view that breaks its text by character width instead of at words, so every line fills the
 * available width, and paints those lines itself. wrapText rebuilds the shared lines list and
 * textPaint on measure, width change and text change, and onDraw only paints what it finds there.
 * wrapText must therefore run before the first draw, because textPaint is set only there.
 */
package com.lorrenia.widget

import android.content.Context
import android.graphics.Canvas
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.max

class CompletelyFillWidthTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, android.R.attr.textViewStyle)

    private lateinit var textPaint: TextPaint
    private val lines = mutableListOf<String>()

    /**
     * Each pass asks breakText how many characters fit: with 100 px available and 10 px per
     * character, a 23-character text gives lines of 10, 10 and 3. The loop ends once nothing fits,
     * either because the text is used up or because the padding leaves no width. A width of 0 or
     * less leaves the old lines untouched.
     */
    fun wrapText(targetWidth: Int = width) {
        val originalText = text.toString()
        textPaint = paint.apply {
            color = textColors.defaultColor
            textSize = this@CompletelyFillWidthTextView.textSize
        }
        if (targetWidth > 0) {
            val maxLines = maxLines
            // A maxLines of -1 means no limit, so truncation is skipped.
            val hasLimitedLines = maxLines != -1
            val availableWidth = targetWidth - paddingLeft - paddingRight
            lines.clear()
            var remaining = originalText
            while (true) {
                val measuredWidth = textPaint.breakText(
                    remaining, true,
                    availableWidth.toFloat(), null
                )
                if (measuredWidth > 0) {
                    val line = remaining.substring(0, measuredWidth)
                    lines.add(line)
                    remaining = remaining.substring(measuredWidth)
                }
                if (!(measuredWidth > 0)) break
            }
            if (hasLimitedLines && lines.size > maxLines && ellipsize == TextUtils.TruncateAt.END) runCatching {
                // Add ellipses to the last line
                val lineIndex = maxLines - 1
                // The last four characters of the last kept line become "...", so "abcdefghij"
                // turns into "abcdef...". A line shorter than four characters is replaced
                // entirely.
                lines[lineIndex] = lines[lineIndex].replaceRange(
                    startIndex = max(0, lines[lineIndex].length - 4),
                    endIndex = lines[lineIndex].length,
                    replacement = "..."
                )
                // Only the first maxLines lines are kept, and lines that are empty or only a line
                // break are dropped.
                val finalizedLines = lines.subList(0, maxLines)
                    .filter {
                        it.isNotEmpty() &&
                        (it != "\r\n" && it != "\n")
                    }.toList()
                lines.clear()
                lines.addAll(finalizedLines)
            }
        }
    }

    /**
     * super.onDraw is not called, so only the wrapped lines appear. The first baseline is 0.8 of
     * lineHeight plus the top padding (lineHeight 50, paddingTop 10 gives 48), and each later line
     * is one lineHeight lower.
     */
    override fun onDraw(canvas: Canvas) {
        // Draw text as reconstructed lines
        var currentY = (lineHeight + paddingTop) * 0.8f
        lines.forEach { line ->
            canvas.drawText(line, paddingLeft.toFloat(), currentY, textPaint)
            currentY += lineHeight
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        wrapText()
    }

    /**
     * Height-only changes keep the current wrapping.
     */
    override fun onSizeChanged(currentWidth: Int, currentHeight: Int, previousWidth: Int, previousHeight: Int) {
        if (currentWidth != previousWidth) wrapText()
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        wrapText()
    }
}
