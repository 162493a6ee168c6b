/*
 * Describes the navigation from the main screen to channel detail, carrying the nullable
 * channelLink in a Bundle that is rebuilt on each read.
 */
package app.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lorrenia.R

data class ActionMainFragmentToChannelDetailFragment(val channelLink: String?) :
    NavDirections {
    override val actionId = R.id.action_mainFragment_to_channelDetailFragment

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // The same "channelLink" key is used by all three actions, so one args class can parse
            // any of them.
            bundle.putString("channelLink", this.channelLink)
            return bundle
        }
}
