/*
 * Keeps its child views in step with an InfiniteViewPager through two listeners. Scroll callbacks
 * rebuild every item view with setItems, and page changes rebind the existing views with select.
 * Subclasses create and bind the item views and may change spacing by overriding
 * createLayoutParams.
 */
package pageindicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.util.dpToPx
import com.lorrenia.R
import com.lorrenia.widget.InfiniteViewPager

/**
 * Row of item views that follows the data position of an [InfiniteViewPager]: one view per page,
 * or a single view for the selected page when [showsSelectedOnly] is set.
 */
abstract class PageIndicatorBase(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The page count from the latest rebuild; only setItems writes it.
     */
    var itemCount = 0
        private set
    private var pager: InfiniteViewPager? = null

    var isAnimated = true
    var animationLength = 300L
    val itemSelectedColor = ContextCompat.getColor(context, R.color.accent)
    val itemNotSelectedColor = ContextCompat.getColor(context, R.color.tube_gray_250)

    protected open val showsSelectedOnly = false

    abstract fun createItemView(index: Int, isSelected: Boolean): View

    abstract fun bindItemView(itemView: View, index: Int, isSelected: Boolean)

    open fun createLayoutParams(width: Int, height: Int): LayoutParams =
        LayoutParams(width, height).apply {
            // 4dp margins on both sides, converted to this display's pixels.
            val spacing = 4f.dpToPx(context).toInt()
            setMargins(spacing, 0, spacing, 0)
        }

    fun setInfiniteViewPager(pager: InfiniteViewPager) {
        // Listeners are added only when the pager differs from the current one, so attaching the
        // same pager again doesn't stack duplicates.
        if (this.pager !== pager) {
            this.pager = pager
            pager.onPageScrolledListeners.add { count, position -> setItems(count, position) }
            pager.onPageChangeListeners.add { select(it) }
        }
        // Runs on every call, so the indicator rebuilds from the pager's current count and
        // position even when already attached.
        pager.dispatchPageChange { count, position -> setItems(count, position) }
    }

    private fun setItems(count: Int, position: Int) {
        itemCount = count
        removeAllViews()
        // take(count) drops the lone index when count is 0. E.g. count 0 gives no views, count 5
        // at position 2 gives only index 2, and without the flag that case gives indices 0 to 4.
        val indices = if (showsSelectedOnly) listOf(position).take(count) else (0 until count).toList()
        indices.forEach {
            addView(createItemView(it, it == position), createLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
    }

    private fun select(position: Int) {
        if (showsSelectedOnly) {
            // The single child is rebound to the new position; with no child, nothing happens.
            getChildAt(0)?.let { bindItemView(it, position, true) }
        } else {
            // Every child is rebound, clearing the old selection while setting the new one; child
            // index equals data position.
            for (i in 0 until childCount) bindItemView(getChildAt(i), i, i == position)
        }
    }
}
