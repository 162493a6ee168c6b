package app.watch

import android.content.Context
import com.lorrenia.player.YouTubePlayerView

/** Simple factory that returns a pre-created YouTubePlayerView instance. */
class PlayerViewFactory(private val playerView: YouTubePlayerView) : Function1<Context, YouTubePlayerView> {
    override fun invoke(context: Context): YouTubePlayerView {
        // The context is ignored; every call returns the same view.
        return playerView
    }
}
