package app.player.controller

import com.lorrenia.player.YouTubeFullscreenActivity

/**
 * Run once the player has moved into the fullscreen screen: shows the pinch-to-zoom guide.
 */
suspend fun controllerLaunchBlock(activity: YouTubeFullscreenActivity) {
    runTutorialAnimation(activity.playerView.controller)
}
