/*
 * Shows the controls, exits full screen, then asks the overlay service, if one is running, to show
 * the view at 0, 0 with the constructor's full-screen flag.
 */
package app.player.controller

import com.lorrenia.player.YouTubePlayerOverlayService
import com.lorrenia.player.YouTubePlayerView

class ClosePlayerAction(
        private val view: YouTubePlayerView,
        private val fullScreen: Boolean
) : () -> Unit {

    override fun invoke() {
        view.controller.animateControls(true)

        if (view.fullScreen) {
            view.setFullScreen(false)
        }

        YouTubePlayerOverlayService.instance
                ?.showOverlay(view, 0, 0, fullScreen)
    }
}
