/*
 * Updates an AdvancedRecyclerView on each scroll along its layout manager's scroll axis. It shows
 * the scrollbar at either end, keeps a running offset that is reset at the start, shifts delta
 * into the scrolled array, and passes the offset to scrollUnit.
 */
package app.recycler

import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.widget.recyclerview.AdvancedRecyclerView
import kotlin.math.max
import kotlin.math.min

class ScrollListener(private val rv: AdvancedRecyclerView) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, deltaX: Int, deltaY: Int) {
        // Nothing happens without a layout manager, or when neither lm.canScrollHorizontally() nor
        // lm.canScrollVertically() is true.
        rv.layoutManager?.let { lm ->
            val horizontal = when {
                lm.canScrollHorizontally() -> true
                lm.canScrollVertically() -> false
                else -> return
            }

            // Left and right here mean backward and forward along whichever axis was picked.
            val canScrollLeft = if (horizontal) rv.canScrollHorizontally(-1) else rv.canScrollVertically(-1)
            val canScrollRight = if (horizontal) rv.canScrollHorizontally(1) else rv.canScrollVertically(1)
            rv.setScrollbarVisible(!canScrollLeft || !canScrollRight)

            val delta = if (horizontal) deltaX  else deltaY
            // At the start the total is reset to 0 rather than summed.
            rv.scroll = if (!canScrollLeft) 0 else rv.scroll + delta

            // walk from the last index down, bounding each offset by the value before it
            rv.scrolled.indices.reversed().forEach { i ->
                val v = rv.scrolled[i]
                // Each slot takes its predecessor's old value, limited by v. For example, scrolled
                // [5, 0] with delta -3 gives slot 1 = 5 and slot 0 = max(2, -3) = 2.
                val data = (if (i == 0) delta else rv.scrolled[i - 1]).let {
                    if (it > 0) {
                        min(v + it, it)
                    } else if (it < 0) {
                        max(v + it, it)
                    } else {
                        it
                    }
                }
                rv.scrolled[i] = data
            }
            rv.scrollUnit?.let { it(rv.scroll) }
            rv.adapter?.let {
                when (it) {
                    is AdvancedRecyclerViewAdapter -> it.viewHolders.forEach { }
                    is AdvancedRecyclerViewListAdapter -> it.viewHolders.forEach { }
                    else -> null  // not handled
                }
            }
        }
    }
}
