/*
 * Binds the menu's header row: every bind gives the row's close button a DismissClickListener tied
 * to the popup passed in at construction.
 */
package app.player.controller

import android.widget.ImageView
import app.recycler.AdvancedRecyclerViewAdapter
import app.recycler.BindingViewHolder
import com.lorrenia.R

/**
 * The menu's title row; its close button dismisses the popup.
 */
class MenuCloseHolder(private val popup: PlayerMenuPopup, adapter: AdvancedRecyclerViewAdapter) :
    BindingViewHolder<String>(adapter, R.layout.inflate_menu_header_holder) {
    /**
     * A constant zero exposed to Java as a static field.
     */
    companion object {
        @JvmField
        val `$stable` = 0
    }

    override fun bind(item: String, position: Int, payloads: List<Any>) {
        super.bind(item, position, payloads)
        // Set on every bind, not once, because recycled holders reuse the same views and must
        // point at this holder's popup.
        itemView.findViewById<ImageView>(R.id.menu_close_button).setOnClickListener(DismissClickListener(popup, 1))
    }
}
