package app.fragment

import com.lorrenia.fragment.MoreFragment
import com.lorrenia.player.YouTubePlayerView
import app.imageutil.getFragmentContext

class MoreFragmentCheckPlayerSupport(val fragment: MoreFragment) : Function0<Unit> {
    override operator fun invoke() {
        // Does nothing when the fragment has no context. If the support check throws, the
        // recommended state stays unchanged.
        fragment.getFragmentContext()?.also { context ->
            try {
                val isPlayerSupported = YouTubePlayerView.canDrawOverlays(context)
                fragment.viewModel.setRecommendedAndResetEvent(isPlayerSupported)
            } catch (fallbackFullPlayer: Throwable) {
                // Ignore
            }
        }
    }
}
