package app.player.controller

import app.recycler.AdvancedRecyclerViewAdapter
import app.recycler.BindingViewHolder

/**
 * A menu row, in the check/arrow layout or the radio layout; a click runs the item's action.
 */
class MenuItemHolder(adapter: AdvancedRecyclerViewAdapter, layoutId: Int) : BindingViewHolder<ListItem>(adapter, layoutId) {
    companion object {
        @JvmField
        val `$stable` = 0
    }

    override fun bind(item: ListItem, position: Int, payloads: List<Any>) {
        super.bind(item, position, payloads)
        itemView.setOnClickListener(ItemClickListener(item, 1))
    }
}
