/*
 * Reads the required playlistId argument from a navigation Bundle: fromBundle throws
 * IllegalArgumentException when the key is missing and also when the key is present but holds
 * null.
 */
package app.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class PlaylistFragmentArgs(val playlistId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlaylistFragmentArgs {
            // The class loader is set before any read so the Bundle can unparcel its contents with
            // this app's classes.
            bundle.classLoader = PlaylistFragmentArgs::class.java.classLoader

            return if (bundle.containsKey("playlistId")) {
                val playlistId = bundle.getString("playlistId")
                if (playlistId == null) {
                    throw IllegalArgumentException("Argument \"playlistId\" is marked as non-null but was passed a null value.")
                } else {
                    PlaylistFragmentArgs(playlistId)
                }
            } else {
                throw IllegalArgumentException("Required argument \"playlistId\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
