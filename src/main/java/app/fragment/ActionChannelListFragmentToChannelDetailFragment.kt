/*
 * Describes the navigation from the channel list to channel detail, putting channelLink, which may
 * be null, into a new Bundle each time arguments is read.
 */
package app.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lorrenia.R

data class ActionChannelListFragmentToChannelDetailFragment(val channelLink: String?) :
    NavDirections {
    /**
     * Navigation looks up this action id in the graph to find the destination; the arguments
     * travel with it.
     */
    override val actionId = R.id.action_channelListFragment_to_channelDetailFragment

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // The key has to match the one ChannelDetailFragmentArgs.fromBundle reads, or the
            // detail screen throws because the argument is missing.
            bundle.putString("channelLink", this.channelLink)
            return bundle
        }
}
