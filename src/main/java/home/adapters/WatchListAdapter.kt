/*
 * Shows WatchListItem rows through ListAdapter, which diffs each submitted list against the
 * previous one. Every bound row receives its item and the shared selection callback through data
 * binding.
 */
package home.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ListBindingBase2
import app.binding.ItemSelectionCallback
import app.channels.WatchListItem

class WatchListAdapter(
    private val itemClickListener: ItemSelectionCallback<WatchListItem>
) : ListAdapter<WatchListItem, WatchListAdapter.WatchListViewHolder>(
    object : DiffUtil.ItemCallback<WatchListItem>() {
        override fun areContentsTheSame(oldItem: WatchListItem, newItem: WatchListItem) = oldItem == newItem
        /**
         * Rows count as the same item when their videoId matches, and as unchanged only when the
         * items are equal. For example, an item that keeps its videoId but changes another field
         * is rebound in place instead of being removed and inserted.
         */
        override fun areItemsTheSame(oldItem: WatchListItem, newItem: WatchListItem) =
            oldItem.videoId == newItem.videoId
    }
) {

    override fun onBindViewHolder(holder: WatchListViewHolder, position: Int) {
        getItem(position)?.let {
            val clickListener = itemClickListener

            holder.binding.setItem(it)
            // Every row gets the same callback instance given at construction.
            holder.binding.setItems(clickListener)

            holder.binding.executePendingBindings()
        }
    }

    // The view type is ignored, since every row inflates ListBindingBase2.
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): WatchListViewHolder {
        val binding = ListBindingBase2.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return WatchListViewHolder(binding)
    }

    class WatchListViewHolder(
        val binding: ListBindingBase2
    ) : RecyclerView.ViewHolder(binding.root)
}
