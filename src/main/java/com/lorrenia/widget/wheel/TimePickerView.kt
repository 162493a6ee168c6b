/*
 * Shows a snapping wheel of hour values (0 to 23) or minute values (0 to 55 in steps of 5), chosen
 * by the first styled attribute. The adapter reports Int.MAX_VALUE rows and maps each row to a
 * value by position modulo the value count, so the wheel repeats without end. Setup seeds a shared
 * IntRef with a start position near the middle, and ViewTagHolderListener and SnapScrollListener
 * are given that same IntRef. The adapter highlights one adapter position and shows the unit label
 * only on that row. setInitialPosition rebinds the rows around that position after changing it.
 */
package com.lorrenia.widget.wheel

import android.content.Context
import android.os.Vibrator
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.player.ui.AppMultiActionClickListener
import com.lorrenia.R
import com.lorrenia.widget.recyclerview.LimitedVisibilityCountLayoutManager
import app.binding2.PanelBinding
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Ref
import androidx.viewbinding.ViewBindings
import wheelpicker.SnapScrollListener
import wheelpicker.TapGestureListener
import wheelpicker.ViewTagHolderListener
import java.util.concurrent.TimeUnit

class TimePickerView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs, 0) {
    /**
     * Converts a picked wheel value to milliseconds, e.g. HOUR.toMillis(2) gives 7,200,000 and
     * MINUTE.toMillis(5) gives 300,000.
     */
    enum class PickerUnit {
        HOUR {
            override fun toMillis(value: Int): Long {
                return TimeUnit.HOURS.toMillis(value.toLong())
            }
        },
        MINUTE {
            override fun toMillis(value: Int): Long {
                return TimeUnit.MINUTES.toMillis(value.toLong())
            }
        };

        abstract fun toMillis(value: Int): Long
    }

    val unit: PickerUnit
    private val unitLabel: String
    private val items: List<String>
    private val wheelAdapter: WheelAdapter
    /**
     * Null when the system returns no Vibrator service, because of the safe cast.
     */
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

    var onTimeSelected: ((selectedValue: Long) -> Unit)? = null

    /* -----------------------------------------------
     * Constructors
     */
    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TimePickerView)
        // Index 0 of the styleable array picks the unit by ordinal, defaulting to 0 (HOUR); a
        // value other than 0 or 1 makes the array lookup throw.
        unit = PickerUnit.values()[ta.getInteger(0, 0)]
        if (unit == PickerUnit.HOUR) {
            unitLabel = context.getString(R.string.timer_hour)
            items = buildValues(start = 0, stop = 23, step = 1)
        } else {
            unitLabel = context.getString(R.string.timer_minutes)
            // Twelve entries, "0" through "55", because the progression ends on the last multiple
            // of the step.
            items = buildValues(start = 0, stop = 55, step = 5)
        }

        ta.recycle()

        val layoutManager = LimitedVisibilityCountLayoutManager(context, 3)
        val snapHelper = LinearSnapHelper()
        // One mutable position box shared by ViewTagHolderListener, setInitialPosition and
        // SnapScrollListener, so all of them read and write the same value.
        val currentPosition = Ref.IntRef()

        val selectionListener = ViewTagHolderListener(currentPosition, this)
        wheelAdapter = WheelAdapter(items, unitLabel).apply {
            this.selectionListener = selectionListener
        }

        itemAnimator = null     // Disable default animations
        this.layoutManager = layoutManager
        setAdapter(wheelAdapter)
        setNestedScrollingEnabled(false)

        // Must follow setAdapter, since it reads wheelAdapter.items and notifies rows of the
        // attached adapter.
        setInitialPosition(currentPosition)
        // LinearSnapHelper.attachToRecyclerView throws IllegalStateException when an
        // OnFlingListener is already set, so any existing one is cleared first.
        setOnFlingListener(null)
        snapHelper.attachToRecyclerView(this)
        this.addOnScrollListener(SnapScrollListener(snapHelper, layoutManager, this, currentPosition))
        if (unit == PickerUnit.MINUTE) {
            // Only the minute wheel gets this extra smooth scroll, aimed two rows past the
            // selected position.
            smoothScrollToPosition(wheelAdapter.selectedPosition + 2)
        }

        GestureDetector(context, TapGestureListener(this))
    }

    /* -----------------------------------------------
     * Methods
     */
    private fun buildValues(start: Int, stop: Int, step: Int): List<String> {
        val result = mutableListOf<String>()
        require(step > 0) { "Step must be positive, was: $step." }

        // last rounds stop down onto the step grid, so 0..57 step 5 ends at 55. When start exceeds
        // stop, last falls below start and the list stays empty.
        val countedStop = (start..stop step step).last
        if (start <= countedStop) {
            var i = start
            while (true) {
                result += i.toString()
                // Breaking on equality with countedStop stops exactly at the last grid value, so i
                // never steps past stop.
                if (i == countedStop) break
                i += step
            }
        }

        return result
    }

    private fun setInitialPosition(currentPosition: Ref.IntRef) {
        // Start near the middle of the virtually endless list
        val maxValue = 1073741823
        // Makes the position one less than a multiple of the item count, so the selected row after
        // it maps to index 0. With 24 hour items, 1073741823 % 24 is 15, the position becomes
        // 1073741807 (index 23), and the selected position 1073741808 shows "0".
        currentPosition.element =  maxValue - (maxValue % wheelAdapter.items.size + 1)
        scrollToPosition(currentPosition.element)
        val newPosition = currentPosition.element + 1
        wheelAdapter.selectedPosition = newPosition
        // The previous, selected and next rows are rebound so their colour and unit-label
        // visibility reflect the new selectedPosition.
        wheelAdapter.notifyItemChanged(newPosition - 1)
        wheelAdapter.notifyItemChanged(wheelAdapter.selectedPosition)
        wheelAdapter.notifyItemChanged(wheelAdapter.selectedPosition + 1)
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(e)
    }

    /* -----------------------------------------------
     * Helper classes
     */
    class WheelAdapter(
        val items: List<String>,
        val unit: String
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var selectionListener: ((Int, Int) -> Unit)? = null
        /**
         * An adapter position, not an item index; only the row bound at exactly this position is
         * highlighted, so other repeats of the same value stay dim.
         */
        var selectedPosition: Int = 0

        /**
         * Maps an adapter position to its index in items, e.g. position 1073741808 with 24 items
         * gives 0.
         */
        fun toItemIndex(position: Int): Int {
            return position % items.size
        }

        override fun getItemCount(): Int {
            // Reports the largest Int so the wheel can scroll almost without end; positions wrap
            // onto items through the modulo.
            return Int.MAX_VALUE
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            val itemPosition = position % items.size

            (holder as WheelViewHolder).binding.run {
                (listView as TextView).text = items[itemPosition]
                (topView as TextView).text = unit

                // Compares against the holder's current adapter position; INVISIBLE hides the unit
                // label while keeping its space, so rows do not shift.
                if (selectedPosition == holder.bindingAdapterPosition) {
                    (listView as TextView).setTextColor(holder.selectedTextColor)
                    topView.setVisibility(View.VISIBLE)
                } else {
                    (listView as TextView).setTextColor(holder.unselectedTextColor)
                    topView.setVisibility(View.INVISIBLE)
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Inflated without attaching, so the RecyclerView adds the row itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.wheel_time_picker_item, parent, false)
            // Both child views are required; report the first one that is missing
            var missingId = R.id.unit
            val unitView = ViewBindings.findChildViewById(view, R.id.unit) as TextView?
            if (unitView != null) {
                missingId = R.id.value
                val valueView = ViewBindings.findChildViewById(view, R.id.value) as TextView?
                if (valueView != null) {
                    // The layout root must be a ConstraintLayout, or this cast throws.
                    val layout = view as ConstraintLayout
                    return WheelViewHolder(PanelBinding(layout, unitView, valueView))
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }

        inner class WheelViewHolder(val binding: PanelBinding) :
            RecyclerView.ViewHolder(binding.root) {
            /**
             * Both colours are resolved once per holder and reused on every bind.
             */
            val selectedTextColor = binding.root.context.let { context ->
                ContextCompat.getColor(context, R.color.timer_setting_time_value)
            }

            val unselectedTextColor = binding.root.context.let { context ->
                ContextCompat.getColor(context, R.color.timer_setting_time_not_selected)
            }

            init {
                // Every holder gets a click listener built from the adapter and the holder itself.
                binding.root.setOnClickListener(AppMultiActionClickListener(this@WheelAdapter, this))
            }
        }
    }
}
