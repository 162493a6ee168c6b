package app.fragment

import com.lorrenia.fragment.MoreFragment
import com.lorrenia.player.YouTubePlayerView
import app.imageutil.getFragmentContext

class MoreFragmentCheckPlayerSupport(val fragment: MoreFragment) : Function0<Unit> {
    override operator fun invoke() {
        // Does nothing when the fragment has no context. If the overlay check throws, the
        // floating player setting stays unchanged.
        fragment.getFragmentContext()?.also { context ->
            try {
                val canDrawOverlays = YouTubePlayerView.canDrawOverlays(context)
                fragment.viewModel.setFloatingPlayerEnabled(canDrawOverlays)
            } catch (ignored: Throwable) {
                // Ignore
            }
        }
    }
}
