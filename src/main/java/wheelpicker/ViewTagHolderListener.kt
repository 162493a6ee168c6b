package wheelpicker

import com.lorrenia.widget.wheel.TimePickerView
import kotlin.jvm.internal.Ref

/**
 * A tapped row above or below the middle scrolls into the middle; the scroll listener then
 * selects it.
 */
class ViewTagHolderListener(
    private val currentPosition: Ref.IntRef,
    private val picker: TimePickerView
) : (Int, Int) -> Unit {
    override fun invoke(position: Int, itemIndex: Int) {
        val selected = currentPosition.element + 1
        if (position == selected) return
        // Scrolling just far enough to show the row past the tapped one centres the tapped row.
        picker.smoothScrollToPosition(if (position < selected) position - 1 else position + 1)
    }
}
