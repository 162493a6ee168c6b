package app.binding

import androidx.recyclerview.widget.RecyclerView

/**
 * Runs once a submitted list is committed. A list shorter than the one it replaced is a fresh
 * load, so it is shown from the top; a longer one (pages appended) keeps the scroll position.
 */
class ListDiffCallback(
    private val oldCount: Int,
    private val newCount: Int,
    private val view: RecyclerView,
) : Runnable {
    override fun run() {
        if (newCount < oldCount) {
            view.scrollToPosition(0)
        }
    }
}
