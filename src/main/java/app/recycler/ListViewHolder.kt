package app.recycler

import androidx.recyclerview.widget.RecyclerView

@Suppress("UNUSED")
open class ListViewHolder<ITEM> protected constructor() : RecyclerView.ViewHolder(null) {
    companion object {
        /**
         * View type that addItem uses when no type is given.
         */
        const val DEFAULT_TYPE = 0
    }
}
