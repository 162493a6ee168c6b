package dispatch

import com.lorrenia.widget.MarqueeView

/**
 * Runs after a marquee row is laid out: the measured text width decides whether the text scrolls.
 */
class MarqueeStartRunnable(
    private val view: MarqueeView,
    private val holder: MarqueeView.MarqueeAdapter.MarqueeViewHolder,
    private val adapter: MarqueeView.MarqueeAdapter
) : Runnable {
    override fun run() {
        val itemCount = adapter.itemCount
        view.setTextViewWidth(holder.scrollTextView.width)
        if (adapter.itemCount != itemCount) adapter.notifyDataSetChanged()
    }
}
