/*
 * ListAdapter variant in which rows are the same (view type, model) pairs, held in currentList and
 * diffed by AnnotatedItemCallback when a new list is submitted. Holders come from the subclass's
 * createItemViewHolder, and viewHolders tracks those attached to the window: each is added once on
 * attach and removed on detach. Both bind methods cast the holder to ListViewHolder, so any other
 * holder type throws ClassCastException.
 */
package app.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class AdvancedRecyclerViewListAdapter : ListAdapter<Pair<Int, Any>, RecyclerView.ViewHolder>(AnnotatedItemCallback()) {
    val viewHolders = arrayListOf<ListViewHolder<*>>()

    /**
     * The pair's first value is the view type, which is passed on to createItemViewHolder.
     */
    override fun getItemViewType(position: Int): Int = currentList[position].first

    abstract fun createItemViewHolder(viewType: Int): ListViewHolder<*>

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // nothing is bound; only the holder type and the item are checked
        holder as ListViewHolder<*>
        val model = currentList[position].second
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createItemViewHolder(viewType)

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        (holder as ListViewHolder<*>).let { viewHolder ->
            super.onViewAttachedToWindow(viewHolder)
            if (!viewHolders.contains(viewHolder)) {
                viewHolders.add(viewHolder)
            }
        }
    }
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as ListViewHolder<*>).let { viewHolder ->
            viewHolders.remove(viewHolder)
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Payloads from AnnotatedItemCallback.getChangePayload arrive here but are not read.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        (holder as ListViewHolder<*>).let {
            val (_, model) = currentList[position]
        }
    }
}
