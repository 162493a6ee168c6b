/*
 * A ConstraintLayout wrapping a horizontal ViewPager2 that imitates an endless carousel. A looping
 * adapter reports Int.MAX_VALUE pages and maps each page to a data item by modulo, and
 * resetPosition starts the pager near the middle on a page that maps to item 0. Auto-scroll runs
 * as a main-thread coroutine that advances one page per interval, and autoScrollState records why
 * it is running or stopped. Assigning adapter swaps the data observer and resets the position,
 * while page-change events go to a callback built with this view.
 */
package com.lorrenia.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.binding2.PlayerPagerBinding
import app.webactions.InfiniteViewPagerDataObserver
import app.webactions.InfiniteViewPagerPageChangeListener
import com.lorrenia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InfiniteViewPager : ConstraintLayout {
    enum class ScrollDirection {
        BACKWARD, NONE, FORWARD
    }

    enum class AutoScrollState {
        NONE,
        SCROLLING,
        CANCELED_BY_DATA,
        PAUSED_BY_SCROLL_DRAGGING,
        PAUSED_BY_USER
    }

    var currentPosition: Int = 0

    /**
     * The count passed to dispatchPageChange callbacks; it is separate from the adapter's item
     * count.
     */
    var itemCount: Int = 0

    var autoScrollState: AutoScrollState = AutoScrollState.NONE
        set(value) { if (field != value) field = value }

    val binding = PlayerPagerBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapterDataObserver = InfiniteViewPagerDataObserver(this)

    private var autoScrollJob: Job? = null
    val onPageChangeListeners = mutableListOf<(position: Int) -> Unit>()
    val onScrollStateListeners = mutableListOf<(dragging: Boolean, direction: ScrollDirection, startPosition: Int, to: Int, endPosition: Int) -> Unit>()
    val onPageScrolledListeners = mutableListOf<(currentPosition: Int, delta: Int) -> Unit>()

    var adapter: BindingAdapter<*, *, *>? = null
        set(adapter) {
            field?.unregisterAdapterDataObserver(adapterDataObserver)
            field = adapter
            binding.pagerView.setAdapter(field)
            field?.registerAdapterDataObserver(adapterDataObserver)
            resetPosition()
        }

    var initialDelayMs = 1000L
    var resumeDelayMs = 3000L
    var intervalMs = 3000L

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val handler = InfiniteViewPagerPageChangeListener(this)
        // The three delays are read by index from the InfiniteViewPager styleable, and the code
        // defaults stay when an attribute is absent.
        context.obtainStyledAttributes(attrs, R.styleable.InfiniteViewPager).apply {
            initialDelayMs = getInt(2, initialDelayMs.toInt()).toLong()
            resumeDelayMs = getInt(0, resumeDelayMs.toInt()).toLong()
            intervalMs = getInt(1, intervalMs.toInt()).toLong()
            recycle()
        }

        binding.pagerView.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.pagerView.registerOnPageChangeCallback(handler)
    }

    /**
     * While looping, the parent is asked not to intercept touches, so horizontal swipes reach the
     * pager.
     */
    override fun dispatchTouchEvent(e: MotionEvent?): Boolean {
        val adapter = adapter
        if (adapter != null && adapter.isLooping) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(e)
    }

    /**
     * The callback receives itemCount and the current data position, or 0 when there is no
     * adapter.
     */
    fun dispatchPageChange(p: (Int, Int) -> Unit) {
        p(itemCount, adapter?.toDataPosition(binding.pagerView.currentItem) ?: 0)
    }

    /**
     * A second call during the initial delay restarts the job, because the state becomes SCROLLING
     * only after the delay. A non-looping adapter only records CANCELED_BY_DATA.
     */
    fun startAutoScroll() {
        if (adapter == null || autoScrollState == AutoScrollState.SCROLLING) return
        if (adapter?.isLooping != true) {
            autoScrollState = AutoScrollState.CANCELED_BY_DATA
            return
        }

        if (autoScrollJob != null) {
            // Passing the current state cancels the old job without losing the pause reason that
            // selects the delay below.
            stopAutoScroll(autoScrollState)
        }

        // This loop ends only through cancellation in stopAutoScroll.
        autoScrollJob = CoroutineScope(Dispatchers.Main).launch {
            delay(
                when (autoScrollState) {
                    AutoScrollState.PAUSED_BY_SCROLL_DRAGGING -> resumeDelayMs
                    else -> initialDelayMs
                }
            )
            autoScrollState = AutoScrollState.SCROLLING
            while (true) {
                scrollToNext()
                delay(intervalMs)
            }
        }
    }

    fun stopAutoScroll(newState: AutoScrollState) {
        // With no adapter the comparison is false, so the job is still cancelled. Only an adapter
        // that explicitly does not loop makes this a no-op.
        if (adapter?.isLooping == false) return
        autoScrollJob?.cancel()
        autoScrollState = newState
    }

    /**
     * With 5 items, Int.MAX_VALUE / 2 = 1073741823 maps to item 3, so the pager jumps without
     * animation to 1073741820, which maps to item 0. Non-looping adapters keep their current page.
     */
    fun resetPosition() {
        val _adapter = adapter ?: return
        if (_adapter.isLooping == true) {
            val initialPosition = Int.MAX_VALUE / 2
            binding.pagerView.setCurrentItem(
                when(_adapter.isLooping) {
                    true -> initialPosition - _adapter.toDataPosition(initialPosition)
                    false -> 0
                },
                false
            )
        }
    }

    fun scrollToNext() = binding.pagerView.setCurrentItem(binding.pagerView.currentItem + 1, true)

    /**
     * A view holder that keeps its view binding and fills it from one item.
     */
    abstract class BindingViewHolder<Item, Binding : ViewBinding>(val binding: Binding) :
        RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(item: Item)
    }

    /**
     * Loops only when loop mode is enabled and there are at least two items; a single item or an
     * empty list is shown as is.
     */
    abstract class BindingAdapter<Item, Binding : ViewBinding, VH : BindingViewHolder<Item, Binding>> :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items = mutableListOf<Item>()

        abstract val isLoopEnabled : Boolean

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The holder is cast unchecked to VH, so onCreateViewHolder must return that type.
            val binding = holder as VH
            // With 5 items, page 1073741822 binds item 2.
            val dataPosition = if (isLooping) {
                position % dataCount
            } else position

            val item = items[dataPosition]
            binding.bind(item)
        }

        /**
         * Adding a second item to a loop-enabled adapter changes the reported count from 1 to
         * Int.MAX_VALUE.
         */
        fun addItems(list : List<Item>) {
            list.forEach {
                items.add(it)
            }
            this.notifyDataSetChanged()
        }

        fun toDataPosition(position: Int) : Int {
            return when(isLooping) {
                true -> {
                    position % dataCount
                }
                false -> {
                    position
                }
            }
        }

        /**
         * Int.MAX_VALUE is reported only when loop mode is on and at least two items exist, so
         * this reads as both conditions together.
         */
        val isLooping : Boolean
            get() = isLoopEnabled && itemCount == Int.MAX_VALUE

        val dataCount : Int
            get() = items.size

        override fun getItemCount(): Int {
            val dataCount = dataCount
            if (dataCount < 2) return dataCount
            if (isLoopEnabled) return Int.MAX_VALUE
            return dataCount
        }

        abstract fun createBinding(parent: ViewGroup): Binding

        abstract fun onCreateViewHolder(binding: Binding): VH

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return onCreateViewHolder(createBinding(parent))
        }
    }
}
