/*
 * Keeps rows as (view type, model) pairs, has the subclass create holders by view type, and binds
 * each holder with the model at its position. updateWithDiff snapshots the list, runs the caller's
 * edits such as addItem, and then either refreshes everything or dispatches a DiffUtil result
 * computed by AnnotatedDiffCallback. The RecyclerView is held only between attach and detach, and
 * BaseViewHolder inflates through it, so holders can only be built while the adapter is attached.
 * viewHolders lists the holders currently attached to the window.
 */
package app.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class AdvancedRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null item is stored as a new Any(), so models are never null, and the default index
     * appends to the end.
     */
    fun addItem(index: Int = items.size, item: Any? = null, type: Int = ListViewHolder.DEFAULT_TYPE) {
        items.add(index, type to (item ?: Any()))
    }

    fun updateWithDiff(animate: Boolean = true, update: (AdvancedRecyclerViewAdapter) -> Unit): AdvancedRecyclerViewAdapter {
        // The copy keeps the old contents apart from the edits that update makes, so the diff has
        // a real before and after.
        val oldItems = items.toMutableList()
        update(this)
        // An empty snapshot has nothing to diff against, so the whole list is refreshed.
        if (oldItems.size == 0) {
            notifyDataSetChanged()
        } else {
            // animate is passed as DiffUtil's detectMoves flag.
            DiffUtil.calculateDiff(AnnotatedDiffCallback(oldItems, items), animate).dispatchUpdatesTo(AdapterListUpdateCallback(this))
        }
        return this
    }

    var recyclerView: RecyclerView? = null
    var items = mutableListOf<Pair<Int, Any>>()
    val viewHolders = arrayListOf<BaseViewHolder<*>>()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].first

    abstract fun createItemViewHolder(viewType: Int): BaseViewHolder<*>

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = onBindViewHolder(holder, position, arrayListOf())
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createItemViewHolder(viewType)
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        (holder as BaseViewHolder<*>).let { viewHolder ->
            super.onViewAttachedToWindow(viewHolder)
            // Prevents a holder from being listed twice if it is attached again without first
            // being detached.
            if (!viewHolders.contains(viewHolder)) {
                viewHolders.add(viewHolder)
            }
        }
    }
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as BaseViewHolder<*>).let { viewHolder ->
            viewHolders.remove(viewHolder)
        }
        super.onViewDetachedFromWindow(holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        (holder as BaseViewHolder<Any?>).bind(items[position].second, position, payloads)
    }
}
