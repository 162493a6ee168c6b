package app.player.controller

import com.lorrenia.player.IconStyle

/**
 * One row of a player menu, as CheckableItemBinding and TextItemBinding show it: a title, an
 * optional subtitle, the icon style of its action view and whether it is checked; a click runs
 * its action.
 */
class ListItem(
    @JvmField val title: String,
    @JvmField val subtitle: String?,
    @JvmField val iconStyle: IconStyle,
    @JvmField val checked: Boolean,
    @JvmField val action: () -> Unit
)
