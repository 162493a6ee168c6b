/*
 * Reads channel detail arguments from a Bundle. The "channelLink" key has to be present, but its
 * value may be null.
 */
package app.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChannelDetailFragmentArgs(val channelLink: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): app.fragment.ChannelDetailFragmentArgs {
            // The class loader is set on the Bundle before any value is read from it.
            bundle.classLoader = app.fragment.ChannelDetailFragmentArgs::class.java.classLoader
            val __channelLink : String?
            if (bundle.containsKey("channelLink")) {
                __channelLink = bundle.getString("channelLink")
            } else {
                throw IllegalArgumentException("Required argument \"channelLink\" is missing and does not have an android:defaultValue")
            }
            return app.fragment.ChannelDetailFragmentArgs(__channelLink)
        }
    }
}
