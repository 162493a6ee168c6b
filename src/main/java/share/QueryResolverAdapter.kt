/*
 * Displays a fixed list of share targets in a RecyclerView, one binding-based row per entry. Each
 * holder registers TagClickListener.ALT_INSTANCE once when created. Each bind stores the row's
 * QueryResolver as the root view's tag and passes isCompact as the row's selected state.
 */
package share

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.TagClickListener
import app.binding2.ItemBindingBase

class QueryResolverAdapter(val items: List<QueryResolver>, val isCompact: Boolean): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ViewHolder(val binding: ItemBindingBase): RecyclerView.ViewHolder(binding.root){
        init {
            binding.root.setOnClickListener(TagClickListener.ALT_INSTANCE)
        }

        companion object {
            const val VIEW_TYPE = 0
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val item = items[position]

        // The tag is reset on every bind since holders are reused for other positions.
        viewHolder.binding.root.setTag(item)
        viewHolder.binding.setItem(item)
        viewHolder.binding.setSelected(isCompact)
        viewHolder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(ItemBindingBase.inflate(LayoutInflater.from(parent.context), parent, false))
    }

}
