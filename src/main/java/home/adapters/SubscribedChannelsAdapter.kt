/*
 * Shows a fixed list of subscribed channels in the horizontal row of the home feed. Each item view
 * gets its channel as its tag and ChannelTagClickHandler as its click handler, so tapping a
 * channel posts an event for that channel.
 */
package home.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ChannelItemBindingBase
import app.imageutil.setOnSafeClickListener
import app.channels.SubscribedChannel

class SubscribedChannelsAdapter(
    private val items: List<SubscribedChannel>
) : RecyclerView.Adapter<SubscribedChannelsAdapter.SubscribedChannelsViewHolder>() {


    /**
     * The count and every bind read the list given at construction; HomeFeedAdapter builds a new
     * adapter on each bind of the row.
     */
    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: SubscribedChannelsViewHolder, position: Int) {
        val item = items[position]
        // ChannelTagClickHandler reads the channel from this tag, so the tag must match the item
        // that is bound.
        holder.itemView.tag = item
        holder.itemView.setOnSafeClickListener(handler = ChannelTagClickHandler)
        holder.binding.setItem(item)
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscribedChannelsViewHolder {
        val binding = ChannelItemBindingBase.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SubscribedChannelsViewHolder(binding)
    }

    class SubscribedChannelsViewHolder(
        val binding: ChannelItemBindingBase
    ) : RecyclerView.ViewHolder(binding.root)
}
