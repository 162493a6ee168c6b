package app.fragment

import com.lorrenia.fragment.MoreFragment

class MoreFragmentResetState(val fragment: MoreFragment) : Function0<Unit> {
    override operator fun invoke() {
        // Drops the pending cleanup action and turns the floating player off.
        fragment.apply {
            cleanupAction = null
            viewModel.setFloatingPlayerEnabled(false)
        }
    }
}
