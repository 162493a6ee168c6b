package com.lorrenia.widget.progress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lorrenia.R
import app.util.dpToPx
import app.util.DigitHighlighter
import app.player.controller.CallbackEndListener

/**
 * defaultValue (0) is passed as defStyleAttr, so no theme default style is looked up.
 */
class ProgressTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, defaultValue) {
    companion object {
        private const val defaultValue = 0
    }

    var animator: ValueAnimator? = null

    /**
     * Callback to be invoked when the progress is completed.
     */
    var onProgressCompleted: (() -> Unit)? = null

    /**
     * Text format of the view.
     */
    var textFormat = ""
        /**
         * Sets the text format of this view.
         *
         * @param value the new value for text format
         */
        set(value) {
            // The label must be recomputed before updateText, which replaces it inside the new
            // format.
            field = value
            setTextFormatIdentifier(value)
            invalidate()
            updateText()

        }
    /**
     * The part of [textFormat] from the first opening marker ("{", "(" or "[") up to the last
     * closing marker ("}", ")" or "]"), markers included.
     *
     * Note that when updating this view, this string will be replaced with the new text.
     */
    private var textFormatLabel = ""

    /**
     * The stroke radius of the background border.
     */
    var backgroundBorderStrokeRadius = 2f.dpToPx(context)
        /**
         * Sets the new [backgroundBorderStrokeRadius].
         *
         * @param value the new value for [backgroundBorderStrokeRadius] in pixels.
         */
        set(value) {
            field = value
            // Only the left corners follow the radius (0-1 top left, 6-7 bottom left). There is no
            // invalidate here, because onDraw rewrites the whole array anyway.
            cornerRadii[0] = field
            cornerRadii[1] = field
            cornerRadii[6] = field
            cornerRadii[7] = field
        }

    /**
     * The stroke width of the background border.
     */
    var backgroundBorderStrokeWidth = 1f.dpToPx(context)
        /**
         * Sets the new [backgroundBorderStrokeWidth]
         *
         * @param value the new value for [backgroundBorderStrokeWidth] in pixels.
         */
        set(value) {
            field = value
            (background as? GradientDrawable)?.setStroke(field.toInt(), backgroundBorderStrokeColor)
            invalidate()
        }

    /**
     * The color of the background border.
     */
    var backgroundBorderStrokeColor = Color.parseColor("#2196f3")
        /**
         * Sets the [backgroundBorderStrokeColor] of the view.
         *
         * @param value the new value for [backgroundBorderStrokeColor]. Must be a resolved color.
         */
        set(value) {
            field = value
            (background as? GradientDrawable)?.setStroke(backgroundBorderStrokeWidth.toInt(), field)
            invalidate()
        }

    /**
     * The progress color.
     */
    var progressColor = Color.parseColor("#2196f3")
        /**
         * Sets the progress color.
         *
         * @param value the new value for [progressColor]. Must be a resolved color.
         */
        set(value) {
            field = value
            progressPaint.color = value
            invalidate()
        }

    private val progressBounds = RectF()
    private val maxProgress = 100f

    /**
     * The progress of the view.
     */
    var progress = 0f
        /**
         * Sets the progress of the view.
         *
         * @param value the new progress value, kept between [0, [maxProgress]].
         */
        set(value) {
            if (field == value) {
                return
            }
            field = when {
                value > maxProgress -> maxProgress
                value < 0f -> 0f
                else -> value
            }
            invalidate()
        }

    /**
     * The duration of the animation measured in milliseconds.
     */
    var progressAnimationDuration = 5000L

    /**
     * The elapsed time of the animation in milliseconds.
     */
    var elapsedMillis = -1L

    /**
     * The corner radii of the progress round rectangle.
     *
     * The first two values belong to the top left corner. The second two values belong to the top right corner
     * and so on until the last 2 values belonging to the bottom left corner.
     */
    private val cornerRadii = floatArrayOf(
        backgroundBorderStrokeRadius,
        backgroundBorderStrokeRadius,
        0f,
        0f,
        0f,
        0f,
        backgroundBorderStrokeRadius,
        backgroundBorderStrokeRadius,
    )
    private val roundRectPath = Path()

    /**
     * The text color used for the text outside of the progress.
     */
    var normalTextColor = Color.parseColor("#FFFFFF")
        /**
         * Sets the [normalTextColor] of the view.
         *
         * @param value the new value for [normalTextColor]. Must be a resolved color.
         */
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The progress paint used to draw the progress.
     */
    private val progressPaint: Paint = Paint()

    /**
     * The bounds of the area that is not covered by the progress.
     */
    private val clipBounds = RectF()

    init {
        // Load attributes
        val a = context.obtainStyledAttributes(attrs, R.styleable.ProgressTextView)
        // The setter builds the text now. updateText depends on progressAnimationDuration, which
        // is read later, so init calls updateText again at the end.
        textFormat = a.getString(7) ?: ""
        // The setter copies this into cornerRadii. The border drawable below uses the same value,
        // so the fill and border corners match.
        backgroundBorderStrokeRadius = a.getDimension(3, 2f.dpToPx(context))
        backgroundBorderStrokeWidth = a.getDimension(4, 1f.dpToPx(context))
        backgroundBorderStrokeColor = a.getColor(2, Color.parseColor("#2196f3"))
        progressColor = a.getColor(6, Color.parseColor("#FF0000"))
        progress = a.getInteger(1, 0).toFloat()
        progressAnimationDuration = a.getInteger(5, 5000).toLong()
        normalTextColor = a.getColor(0, Color.parseColor("#FFFFFF"))
        a.recycle()

        // Customize view background
        val backgroundDrawable = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            shape = GradientDrawable.RECTANGLE
            cornerRadius = backgroundBorderStrokeRadius
            // The border width is truncated to whole pixels here, e.g. 2.6 becomes 2.
            setStroke(backgroundBorderStrokeWidth.toInt(), backgroundBorderStrokeColor)
        }
        background = backgroundDrawable

        // Init the progress paint
        progressPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = progressColor
        }

        // Update the view
        updateText()
    }

    /**
     * Obtains the identifier for text format. It's a string which will be formatted.
     *
     * @param format the new format we want
     */
    private fun setTextFormatIdentifier(format: String) {
        // For "Skip in {n}s" the label is "{n}". The first opener and the last closer are taken,
        // so "a (b) [c]" gives "(b) [c]".
        val openStartMarkerPosition = format.indexOfFirst { it == '{' || it == '(' || it == '[' }
        if (openStartMarkerPosition == -1) {
            textFormatLabel = ""
            return
        }

        val closeEndMarkerPosition = format.indexOfLast { it == '}' || it == ')' || it == ']' }
        if (closeEndMarkerPosition == -1) {
            textFormatLabel = ""
            return
        }

        textFormatLabel = format.substring(openStartMarkerPosition, closeEndMarkerPosition + 1)
    }

    /**
     * Updates the textview.
     */
    fun updateText() {
        // elapsedMillis starts at -1, and -1 / 1000 is 0 in integer division, so the first text
        // shows 1. The shown second counts from 1 and is capped at the duration: with 5000 ms,
        // both 4200 ms and 5000 ms show 5, not 6.
        var elapsedSeconds: Long = elapsedMillis / 1000
        text = DigitHighlighter.highlightDigits(if (textFormatLabel.isEmpty()) textFormat else textFormat.replace(
            textFormatLabel,
            if ((elapsedSeconds + 1) > (progressAnimationDuration / 1000)) "$elapsedSeconds" else "${elapsedSeconds + 1}",
        ))
    }

    /**
     * Fills the progress over [progressAnimationDuration]; [onProgressCompleted] runs only when it
     * ends on its own, since a reset removes the listeners before cancelling.
     */
    fun startProgressAnimation() {
        animator?.removeAllListeners()
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, maxProgress).apply {
            duration = progressAnimationDuration
            interpolator = null
            addUpdateListener {
                progress = it.animatedValue as Float
                elapsedMillis = it.currentPlayTime
                updateText()
            }
            addListener(CallbackEndListener { onProgressCompleted?.invoke() })
            start()
        }
    }

    /**
     * Overrides how the progress is drawn on the canvas.
     */
    override fun onDraw(canvas: Canvas) {
        // With no progress nothing is filled, and the whole text is drawn once in normalTextColor
        // below.
        if (progress != 0f) {
            // Update the drawing
            val progressFactor = (progress / maxProgress)
            // Insetting by half the border width puts the fill on the border's centre line. For
            // width 200, border 2 and progress 50, the right edge is 199 * 0.5 = 99.5.
            progressBounds.set(backgroundBorderStrokeWidth / 2, backgroundBorderStrokeWidth / 2,
                (width - backgroundBorderStrokeWidth / 2) * progressFactor, height - backgroundBorderStrokeWidth / 2)

            // Update the radii
            if (progressFactor >= 0.99f) {
                cornerRadii.forEachIndexed { index, _ ->
                    cornerRadii[index] = backgroundBorderStrokeRadius
                }
            } else {
                cornerRadii[0] = backgroundBorderStrokeRadius
                cornerRadii[1] = backgroundBorderStrokeRadius
                cornerRadii[2] = 0f
                cornerRadii[3] = 0f
                cornerRadii[4] = 0f
                cornerRadii[5] = 0f
                cornerRadii[6] = backgroundBorderStrokeRadius
                cornerRadii[7] = backgroundBorderStrokeRadius
            }

            // Add the round rectangle to the path
            roundRectPath.apply {
                // Reset so the path holds only the current rectangle rather than one per frame.
                reset()
                addRoundRect(progressBounds, cornerRadii, Path.Direction.CW)
            }

            // Draw the path
            canvas?.drawPath(roundRectPath, progressPaint)
            // Text over the filled part is drawn in the TextView's highlightColor.
            setTextColor(highlightColor)

            // Draw the text
            super.onDraw(canvas)

            // Draw the rest of the text
            clipBounds.set(progressBounds.right, 0f, width.toFloat() - backgroundBorderStrokeWidth, height - backgroundBorderStrokeWidth)
            // The first pass drew all the text in highlightColor. This clip limits the second pass
            // to the area right of the fill, where the text is repainted in normalTextColor.
            canvas?.clipRect(clipBounds)
        }
        // Reached with or without progress: either a single full pass, or the clipped second pass
        // set up above.
        setTextColor(normalTextColor)
        super.onDraw(canvas)
    }
}
