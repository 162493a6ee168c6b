/*
 * Sets item offsets by adapter position: the first item gets edgeSpacing on both sides, the last
 * item gets innerSpacing on its right, and every other item gets edgeSpacing on its right.
 */
package app.webactions

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    isRtl: Boolean,
    private val edgeSpacing: Int,
    private val innerSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // With a single item only the first branch runs, because position 0 is matched before
        // count - 1.
        when (position) {
            0 -> {
                outRect.left = edgeSpacing
                outRect.right = edgeSpacing
            }

            count - 1 -> {
                outRect.right = innerSpacing
            }

            else -> outRect.right = edgeSpacing
        }
    }
}
