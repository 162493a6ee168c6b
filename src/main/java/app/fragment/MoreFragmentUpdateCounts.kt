/*
 * Reloads the stored skip-seconds preference into the view model, then sets the skip-seconds click
 * event back to null.
 */
package app.fragment

import android.content.Context
import com.lorrenia.fragment.MoreFragment
import app.imageutil.AppPreferences

class MoreFragmentUpdateCounts(val fragment: MoreFragment, val context: Context) :
        Function0<Unit> {
    override operator fun invoke() {
        fragment.viewModel.apply {
            skipSeconds.value = AppPreferences.getInstance(context).skipSeconds
            skipSecondsClickEvent.value = null
        }
    }
}
