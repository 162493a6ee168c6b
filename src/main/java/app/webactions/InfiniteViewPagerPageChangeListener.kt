/*
 * Turns ViewPager2 callbacks into the pager's own events. It reports scroll progress with
 * neighbour indices and direction, maps the selected page into the data range, and pauses
 * auto-scroll while the user drags.
 */
package app.webactions

import androidx.viewpager2.widget.ViewPager2
import com.lorrenia.widget.InfiniteViewPager

class InfiniteViewPagerPageChangeListener(val pager: InfiniteViewPager) :
        ViewPager2.OnPageChangeCallback() {
    private var lastOffset = 0F
    private var lastPosition = 0

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val current =
                pager.adapter ?: return
        // In looping mode the raw position is folded into the data range. For example, with
        // dataCount 5, position 12 and offset 0.3, the value is 2.3, so prev is 1 and next is 3.
        val offset =
                ((if (current.isLooping) position % current.dataCount else position) + positionOffset)
        val itemCount =
                pager.itemCount.toFloat() - 1
        var prev =
                offset.toInt() - 1
        // Neighbours wrap around: at page 0, prev is the last index (pager.itemCount - 1), and
        // past the last index, next becomes 0.
        if (prev < 0) {
            prev = itemCount.toInt()
        }
        var next =
                offset.toInt() + 1
        if (next > itemCount.toInt()) {
            next = 0
        }
        val direction = when {
            lastOffset == offset -> InfiniteViewPager.ScrollDirection.NONE
            lastOffset < offset -> InfiniteViewPager.ScrollDirection.FORWARD
            lastOffset > offset -> InfiniteViewPager.ScrollDirection.BACKWARD
            else -> InfiniteViewPager.ScrollDirection.NONE
        }
        // The scroll counts as stable when the whole page index is the same as at the previous
        // callback.
        val isStable = lastPosition == offset.toInt()
        lastOffset = offset
        lastPosition = offset.toInt()
        pager.onScrollStateListeners.forEach {
            it(isStable, direction, prev, offset.toInt(), next)
        }
    }

    override fun onPageSelected(position: Int) {
        val adapter = pager.adapter
        if (adapter != null) {
            pager.currentPosition =
                    if (adapter.isLooping) position % adapter.dataCount else position
            pager.onPageChangeListeners.forEach { it(pager.currentPosition) }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        val paused =
                InfiniteViewPager.AutoScrollState.PAUSED_BY_SCROLL_DRAGGING
        when (state) {
            ViewPager2.SCROLL_STATE_IDLE -> {
                // Idle resumes only a pause caused by dragging, so auto-scroll stopped for any
                // other reason stays stopped.
                if (pager.autoScrollState == paused) {
                    pager.startAutoScroll()
                }
            }

            ViewPager2.SCROLL_STATE_DRAGGING -> {
                if (pager.autoScrollState == InfiniteViewPager.AutoScrollState.SCROLLING) {
                    pager.stopAutoScroll(paused)
                }
            }
        }
    }
}
