package app.watch

import com.lorrenia.WatchListActivity

/** Sets the activity's pending flag and switches the player to full screen. */
class SetFullScreenFlagAction(
    private val activity: WatchListActivity
) : Function0<Unit> {
    override fun invoke() {
        // The flag is set before the switch, so the full-screen change already sees it.
        activity.pendingReload = true
        activity.playerView.`setFullScreen`(true)
    }
}
