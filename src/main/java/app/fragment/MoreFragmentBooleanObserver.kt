/*
 * Callback for a Boolean connection signal: on true it reloads the view model's status and
 * refreshes the auto-play setting, and on false it does nothing.
 */
package app.fragment

import android.content.Context
import com.lorrenia.fragment.MoreFragment

class MoreFragmentBooleanObserver(val fragment: MoreFragment, val context: Context) : Function1<Boolean, Unit> {
    override operator fun invoke(connected: Boolean) {
        if (connected) {
            fragment.viewModel.apply {
                prepareStatus(context)
                isAutoPlayEnabled.refresh()
            }
        }
    }
}
