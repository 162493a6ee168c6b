package com.lorrenia.widget.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.lorrenia.R

/**
 * Draws a ring whose sweep follows [progress] out of a fixed maximum of 100, optionally over a
 * full background circle.
 */
class CircleProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    /**
     * Callback to be invoked when the progress is completed.
     */
    var onProgressCompleted: (() -> Unit)? = null

    /**
     * Progress of the view. Must be between [0f, [maxProgress]]. Use [setProgress] to set the progress.
     */
    var progress = 0f
        /**
         * Sets the progress of the view.
         *
         * If value is progress is greater than the max allowed progress, [maxProgress] would be its value.
         * Otherwise, if the value is less then 0, its value would be 0.
         *
         * @param value the new value of the progress.
         */
        set(value) {
            // Compares the raw value, so a repeated out-of-range value such as 150 passes this
            // check again and is clamped to 100 once more.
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

    private val arcBounds = RectF()
    private val maxProgress = 100f

    /**
     * The angle at which the progress should start from.
     */
    var progressStartAngle = 270
        /**
         * Sets the angle at which the progress should start from.
         *
         * @param value the new value of the [progressStartAngle].
         */
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The duration of the animation measured in milliseconds.
     */
    var progressAnimationDuration = 5000L
        /**
         * Sets the duration of the animation measured in milliseconds.
         *
         * @param value the new value of the [progressAnimationDuration]
         */
        set(value) {
            if (field == value) {
                return
            }
            field = value
            // Changing the duration restarts progress from 0. Setting the same duration again
            // keeps the current progress.
            progress = 0f
            invalidate()
        }

    /**
     * Stroke width of the view in pixels.
     */
    var strokeWidth = 16f
        /**
         * Sets the stroke width of the view in pixels.
         *
         * @param value the new value of the [strokeWidth]
         */
        set(value) {
            field = value
            // This setter also runs from init before the paints exist. Until initialized is set,
            // only the field is stored, and the paints read it when they are built.
            if (this::initialized.get() == true) {
                progressPaint.strokeWidth = field
                backgroundPaint.strokeWidth = field
                invalidate()
            }
        }

    /**
     * Color of the progress.
     */
    var progressColor = Color.parseColor("#2196f3")
    /**
     * Sets the progress color.
     *
     * @param value the new value of the [progressColor]. It must be a resolved color
     * (e.g. by calling [Color.parseColor]).
     */
        set(value) {
            field = value
            if (this::initialized.get() == true) {
                progressPaint.color = field
                invalidate()
            }
        }

    /**
     * Color of the background circle under the [progressColor].
     */
    var progressBackgroundColor = Color.parseColor("#444444")
    /**
     * Sets the background color of the circle.
     *
     * @param value the new value of the [progressBackgroundColor]
     */
        set(value) {
            field = value
            if (this::initialized.get() == true) {
                backgroundPaint.color = field
                invalidate()
            }
        }
    /**
     * Whether the background circle should be drawn.
     */
    var shouldDrawProgressBackground = true
        /**
         * Sets whether the background circle should be shown.
         *
         * @param value the new value for [shouldDrawProgressBackground]
         */
        set(value) {
            field = value
            invalidate()
        }

    private val progressPaint: Paint
    private val backgroundPaint: Paint

    /**
     * Set to true when the properties of this view has been properly initialized
     */
    private var initialized = false

    init {
        // A transparent view background, so only the ring and the optional circle show.
        setBackgroundColor(Color.TRANSPARENT)
        // Load attributes
        val a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView)
        // Indices are positions within R.styleable.CircleProgressView. The setters run here,
        // but paint updates are skipped until initialized is set. The duration is read before the
        // progress, because setting it resets progress to 0.
        progressAnimationDuration = a.getInteger(1, 5000).toLong()
        progress = a.getInteger(0, 0).toFloat()
        strokeWidth = a.getDimension(5, 16f)
        progressColor = a.getColor(3, Color.parseColor("#2196f3"))
        progressBackgroundColor = a.getColor(2, Color.parseColor("#444444"))
        shouldDrawProgressBackground = a.getBoolean(6, true)
        progressStartAngle = a.getInteger(4, 270)
        a.recycle()

        // Init the progress paint
        progressPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            // Qualified because inside apply a bare strokeWidth would name the Paint's own
            // property.
            strokeWidth = this@CircleProgressView.strokeWidth
            strokeCap = Paint.Cap.ROUND
            color = progressColor
        }

        // Init the background paint
        backgroundPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@CircleProgressView.strokeWidth
            strokeCap = Paint.Cap.ROUND
            color = progressBackgroundColor
        }

        // From here on, the color and stroke-width setters write changes straight into the paints.
        initialized = true
    }

    /**
     * Draws the progress as an arc around the [CircleProgressView].
     *
     * If [shouldDrawProgressBackground] is set, these would be drawn as well:
     * - The background circle.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (shouldDrawProgressBackground) {
            canvas?.drawOval(arcBounds, backgroundPaint)
        }
        // Maps progress onto degrees: 25 of 100 sweeps 90, and 100 draws the full ring.
        val sweepAngle = 360 * progress / maxProgress
        // Canvas angles run clockwise from 3 o'clock, so the default 270 starts at 12 o'clock.
        // useCenter is false, so only the stroked arc is drawn, with no wedge to the centre.
        canvas?.drawArc(arcBounds, progressStartAngle.toFloat(), sweepAngle, false, progressPaint)
    }

    /**
     * Measures the view and computes the bounds of the circle, inset by the [strokeWidth].
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = suggestedMinimumWidth
        val desiredHeight = suggestedMinimumHeight

        val viewWidth = getDefaultSize(desiredWidth, widthMeasureSpec)
        val viewHeight = getDefaultSize(desiredHeight, heightMeasureSpec)

        setMeasuredDimension(viewWidth, viewHeight)

        val semiCircleCenter = viewHeight / 2f
        // The radius comes from the width only, and the circle is centred vertically. Insetting by
        // the full strokeWidth leaves half a stroke of margin, since the stroke straddles the
        // path. For a 200x300 view with stroke 16, the radius is 84 and the bounds are (16, 66,
        // 184, 234).
        val radius = viewWidth / 2f - strokeWidth
        arcBounds.set(strokeWidth, semiCircleCenter - radius, viewWidth - strokeWidth, semiCircleCenter + radius)
    }

}
