/*
 * Factory function that ignores the context and always returns the view it was built with.
 */
package app.player.controller

import android.content.Context
import com.lorrenia.player.YouTubePlayerView

class PlayerViewProvider(private val view: YouTubePlayerView) : (Context) -> YouTubePlayerView {
    override fun invoke(context: Context): YouTubePlayerView {
        return view
    }
}
