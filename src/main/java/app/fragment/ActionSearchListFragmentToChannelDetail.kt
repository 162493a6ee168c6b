/*
 * Navigation action from the search list screen to channel detail: arguments builds a new Bundle
 * on every read, and toString reports the destination fragment's name, not this class name.
 */
package app.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lorrenia.R

data class ActionSearchListFragmentToChannelDetail(val channelLink: String?) : NavDirections {
    override val actionId = R.id.action_searchListFragment_to_channelDetailFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("channelLink", this@ActionSearchListFragmentToChannelDetail.channelLink)
        }

    override fun toString(): String =
        "ActionSearchListFragmentToChannelDetailFragment(channelLink=$channelLink)"
}
