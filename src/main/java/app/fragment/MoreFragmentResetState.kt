package app.fragment

import com.lorrenia.fragment.MoreFragment

class MoreFragmentResetState(val fragment: MoreFragment) : Function0<Unit> {
    override operator fun invoke() {
        // Drops the pending cleanup action and sets recommended to false.
        fragment.apply {
            cleanupAction = null
            viewModel.setRecommendedAndResetEvent(false)
        }
    }
}
