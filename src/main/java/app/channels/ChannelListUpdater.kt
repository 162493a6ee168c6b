/*
 * Assigns the held subscribed-channel list to the list view's channels property.
 */
package app.channels

import com.lorrenia.list.YouTubeListView

class ChannelListUpdater(private val view: YouTubeListView, private val list: MutableList<SubscribedChannel>) {
  fun applyChannels() {
    view.channels = this.list
  }
}
