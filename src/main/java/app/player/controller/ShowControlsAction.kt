/*
 * Invocable action that starts the controller's delayed unlock-button show animation.
 */
package app.player.controller

class ShowControlsAction(private val controller: PlayerControllerView) : () -> Unit {
    override fun invoke() {
        controller.animateUnlockButtonDelayed(true)
    }
}
