/*
 * Gives every item from adapter position 4 onward a 16dp top gap, leaving the first row of four
 * flush.
 */
package share

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.dpToPx

/**
 * This decoration shifts all items below the 4th item vertically
 */
class ItemSpacingDecoration: RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position -1 divides to row 0, so it gets no gap.
        val position = parent.getChildViewHolder(view)?.absoluteAdapterPosition ?: -1
        val row = position / 4
        outRect.top = if(row != 0){
            16f.dpToPx(view.context).toInt()
        } else 0
    }
}
