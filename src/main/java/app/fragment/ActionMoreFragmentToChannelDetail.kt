/*
 * Builds the navigation action from the more screen to channel detail, packing channelLink into a
 * new Bundle each time arguments is read.
 */
package app.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lorrenia.R

data class ActionMoreFragmentToChannelDetail(val channelLink: String?) : NavDirections {
    override val actionId = R.id.action_moreFragment_to_channelDetailFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("channelLink", this@ActionMoreFragmentToChannelDetail.channelLink)
        }

    override fun toString(): String =
        "ActionMoreFragmentToChannelDetailFragment(channelLink=$channelLink)"
}
