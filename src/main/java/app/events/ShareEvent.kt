/*
 * Only screen is required; other strings default to empty and isLive to false.
 */
package app.events

import analytics.ScreenType

data class ShareEvent(
    val url: String = "",
    val thumbnail: String = "",
    val videoId: String = "",
    val screen: ScreenType,
    val channelUrl: String = "",
    val isLive: Boolean = false,
    val title: String = "",
    val subtitle: String = ""
)
