/*
 * On any adapter change the pager recounts its items from dataCount, or 0 with no adapter, and
 * resets its position. It resumes auto-scroll only if a data change had cancelled it, then
 * re-dispatches to its scroll listeners.
 */
package app.webactions

import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.widget.InfiniteViewPager

class InfiniteViewPagerDataObserver(private val pager: InfiniteViewPager) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        pager.apply {
            itemCount = adapter?.dataCount ?: 0
            resetPosition()
            if (autoScrollState == InfiniteViewPager.AutoScrollState.CANCELED_BY_DATA) {
                startAutoScroll()
            }
            onPageScrolledListeners.forEach { dispatchPageChange(it) }
        }
    }
}
