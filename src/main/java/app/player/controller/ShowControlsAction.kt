package app.player.controller

/**
 * Callback that brings the unlock button back through its delayed animation.
 */
class ShowControlsAction(private val controller: PlayerControlsView) : () -> Unit {
    override fun invoke() {
        controller.animateUnlockButtonDelayed(true)
    }
}
