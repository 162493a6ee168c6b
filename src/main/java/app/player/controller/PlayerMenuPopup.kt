/*
 * Shows a bottom popup with one recycler list. The list is refilled to show either the top-level
 * options or a radio list of qualities or speeds. show always resets the list to the options
 * first. Picking quality or speed refills the same adapter through showItems. The subtitles row,
 * and any quality or speed row, apply the change to the player and dismiss the popup. Every list
 * begins with a header row.
 */
package app.player.controller

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import app.recycler.AdvancedRecyclerViewAdapter
import app.recycler.BaseViewHolder
import app.stream.PlaybackRate
import com.lorrenia.R
import com.lorrenia.player.IconStyle
import com.lorrenia.player.YouTubePlayerView
import com.lorrenia.widget.recyclerview.AdvancedRecyclerView

/**
 * The player's options menu: quality and playback speed open their own list in the same popup,
 * subtitles toggle. A pick applies it and closes the menu.
 */
class PlayerMenuPopup(private val playerView: YouTubePlayerView) {
    private val context = playerView.context
    /**
     * This single adapter backs every list the popup shows; each call to showItems replaces all of
     * its rows.
     */
    private val adapter = MenuAdapter(this)

    @JvmField
    val popupWindow = PopupWindow(
        AdvancedRecyclerView(context, null).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        },
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        true
    )

    fun show(anchor: View) {
        // The options list is built before the popup opens, so a menu last closed inside a sublist
        // reopens on the options.
        showOptions()
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }

    private fun showOptions() {
        val player = playerView.player
        showItems(
            R.string.player_menu_title, TYPE_ITEM,
            ListItem(
                context.getString(R.string.player_menu_quality),
                playerView.playerCallback.qualityValue.getDisplayName(context), IconStyle.ARROW, false
            ) { showQualities() },
            ListItem(
                context.getString(R.string.player_menu_speed),
                player.playbackRate.getDisplayName(context), IconStyle.ARROW, false
            ) { showRates() },
            ListItem(context.getString(R.string.player_menu_subtitles), null, IconStyle.CHECK, player.textEnabled) {
                // This toggles the state read when the row is clicked, not the state from when the
                // list was built.
                player.changeTextEnabled(!player.textEnabled)
                popupWindow.dismiss()
            }
        )
    }

    private fun showQualities() {
        val current = playerView.playerCallback.qualityValue
        showItems(R.string.player_menu_quality, TYPE_RADIO, *playerView.playerCallback.qualityOptions.map {
            // A row is checked when its option equals the quality captured as the list was built.
            ListItem(it.getDisplayName(context), null, IconStyle.RADIO, it == current) {
                playerView.player.changeQuality(it)
                popupWindow.dismiss()
            }
        }.toTypedArray())
    }

    private fun showRates() {
        val current = playerView.player.playbackRate
        // Lists every PlaybackRate value in declaration order.
        showItems(R.string.player_menu_speed, TYPE_RADIO, *PlaybackRate.values().map {
            ListItem(it.getDisplayName(context), null, IconStyle.RADIO, it == current) {
                playerView.player.changePlaybackRate(it)
                popupWindow.dismiss()
            }
        }.toTypedArray())
    }

    private fun showItems(titleId: Int, type: Int, vararg rows: ListItem) {
        // The list is cleared first, then the header is added, then the rows. notifyDataSetChanged
        // is used because the whole list changes.
        adapter.items.clear()
        adapter.addItem(item = context.getString(titleId), type = TYPE_HEADER)
        rows.forEach { adapter.addItem(item = it, type = type) }
        adapter.notifyDataSetChanged()
    }

    class MenuAdapter(private val popup: PlayerMenuPopup) : AdvancedRecyclerViewAdapter() {
        /**
         * Header rows get the close holder, TYPE_ITEM rows get the menu layout, and any other type
         * gets the radio layout.
         */
        override fun createItemViewHolder(viewType: Int): BaseViewHolder<*> = when (viewType) {
            TYPE_HEADER -> MenuCloseHolder(popup, this)
            TYPE_ITEM -> MenuItemHolder(this, R.layout.inflate_menu_holder)
            else -> MenuItemHolder(this, R.layout.inflate_menu_radio_holder)
        }
    }

    private companion object {
        const val TYPE_HEADER = 1000
        const val TYPE_ITEM = 1001
        const val TYPE_RADIO = 1002
    }
}
