/*
 * Navigation directions from the premium invitation screen to the channel detail screen, carrying
 * a possibly null channel link that is packed into a new Bundle each time arguments is read.
 */
package app.premium

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lorrenia.R

public data class ActionToChannelDetail(
    public val channelLink: String?
) : NavDirections {
    public override val actionId: Int = R.id.action_premiumInvitationFragment_to_channelDetailFragment

    public override val arguments: Bundle
        get() {
            val result = Bundle()
            // A null link is still stored under the key, so the receiving screen finds the key
            // present with a null value.
            result.putString("channelLink", this.channelLink)
            return result
        }

    public override fun toString(): String =
        "ActionPremiumInvitationFragmentToChannelDetailFragment(channelLink=$channelLink)"
}
