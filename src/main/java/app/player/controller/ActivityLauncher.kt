package app.player.controller

import android.content.Intent
import com.lorrenia.player.YouTubePlayerView

/**
 * Opens the given activity from wherever the player is shown, e.g. from the overlay window.
 */
class ActivityLauncher(
    private val playerView: YouTubePlayerView,
    private val activityClass: Class<*>
) : () -> Unit {
    override fun invoke() {
        val context = playerView.referrer
        context.startActivity(Intent(context, activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
