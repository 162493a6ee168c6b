/*
 * Connects a SeekBar to two LiveValues, writing the progress and whether the user is dragging, and
 * writes only when the stored value would change.
 */
package app.binding

import android.widget.SeekBar
import app.livedata.coroutine.LiveValue

class SeekBarSync(
    val progress: LiveValue<Int>,
    val dragging: LiveValue<Boolean>,
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean,
    ) {
        val currentValue = this.progress.value
        // Programmatic progress changes are ignored, so setting the bar from the LiveValue does
        // not write the same value back.
        if ((currentValue == null || currentValue != progress) && fromUser) {
            this.progress.value = progress
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        val isDraggingValue = dragging.value
        // Dragging is written only when it is not already true, and on stop only when it is not
        // already false.
        if (isDraggingValue != true) {
            dragging.value = true
        }
    }
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val isDraggingValue = dragging.value
        if (isDraggingValue != false) {
            dragging.value = false
        }
    }
}
