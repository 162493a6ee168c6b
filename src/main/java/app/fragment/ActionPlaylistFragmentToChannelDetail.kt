/*
 * Navigation action from the playlist screen to channel detail: each read of arguments creates a
 * new Bundle holding channelLink, which may be stored as null.
 */
package app.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lorrenia.R

data class ActionPlaylistFragmentToChannelDetail(val channelLink: String?) : NavDirections {
    override val actionId = R.id.action_playlistFragment_to_channelDetailFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("channelLink", this@ActionPlaylistFragmentToChannelDetail.channelLink)
        }

    override fun toString(): String =
        "ActionPlaylistFragmentToChannelDetailFragment(channelLink=$channelLink)"
}
