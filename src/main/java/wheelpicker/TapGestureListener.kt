package wheelpicker

import android.view.GestureDetector
import android.view.MotionEvent
import com.lorrenia.widget.wheel.TimePickerView

/**
 * A single tap clicks the row under it.
 */
class TapGestureListener(private val picker: TimePickerView) : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return picker.findChildViewUnder(e.x, e.y)?.performClick() ?: false
    }
}
