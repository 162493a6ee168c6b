/*
 * Base holder for AdvancedRecyclerViewListAdapter that wraps a view built by a subclass.
 */
package app.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

@Suppress("UNUSED")
open class ListViewHolder<ITEM> protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        const val DEFAULT_TYPE = 0
    }
}
