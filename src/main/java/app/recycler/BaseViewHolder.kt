/*
 * Inflates layoutId against the adapter's attached RecyclerView without adding it, so building a
 * holder needs adapter.recyclerView to be set, and offers bind as an empty hook that subclasses
 * extend.
 */
package app.recycler

import android.view.LayoutInflater
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

@Suppress("UNUSED")
open class BaseViewHolder<ITEM>(val adapter: AdvancedRecyclerViewAdapter, @LayoutRes layoutId: Int) : RecyclerView.ViewHolder(
        LayoutInflater.from(adapter.recyclerView!!.context).inflate(layoutId, adapter.recyclerView, false)
) {
    companion object {
        const val DEFAULT_TYPE = 0
    }

    @CallSuper
    open fun bind(model: ITEM, position: Int, payloads: List<Any>) { }
}
