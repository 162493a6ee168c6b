package wheelpicker

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.lorrenia.widget.wheel.TimePickerView
import kotlin.jvm.internal.Ref

/**
 * When the wheel comes to rest, the snapped (middle) row becomes the selection, a new selection
 * gives a short vibration, and its value is reported through onTimeSelected.
 */
class SnapScrollListener(
    private val snapHelper: SnapHelper,
    private val layoutManager: LinearLayoutManager,
    private val picker: TimePickerView,
    private val currentPosition: Ref.IntRef
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapView)
        val adapter = picker.adapter as TimePickerView.WheelAdapter

        val previous = adapter.selectedPosition
        if (previous != position) picker.vibrator?.vibrate(10L)
        currentPosition.element = position - 1
        adapter.selectedPosition = position
        adapter.notifyItemChanged(previous)
        adapter.notifyItemChanged(position)

        val value = adapter.items[adapter.toItemIndex(position)].toInt()
        picker.onTimeSelected?.invoke(picker.unit.toMillis(value))
    }
}
