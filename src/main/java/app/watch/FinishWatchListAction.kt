/*
 * Closes the watch list screen, or, with background play enabled, sends it to picture-in-picture
 * and, if the setting allows, finishes it after a short delay.
 */
package app.watch

import com.lorrenia.WatchListActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Closure to finish the watch list activity or handle PiP exit. */
class FinishWatchListAction(
    private val activity: WatchListActivity
) : Function0<Unit> {
    override fun invoke() {
        // Any exception from entering picture-in-picture or finishing is swallowed.
        runCatching {
            val activityRef = activity
            if (activityRef.isBackgroundPlayEnabled) {
                activityRef.leaveToPip()
                if (activityRef.setting.isPipEnabled) {
                    // Cleared before the delayed finish, so the static instance no longer refers
                    // to this activity.
                    WatchListActivity.instance = null
                    if (!activityRef.isFinishing && !activityRef.isDestroyed) {
                        // Finish shortly afterwards, if nothing else has finished it meanwhile.
                        CoroutineScope(Dispatchers.Main).launch {
                            // Waits 500 ms on the main thread; the state check is repeated after
                            // the wait.
                            delay(500)
                            if (!activityRef.isFinishing && !activityRef.isDestroyed) {
                                activityRef.finish()
                            }
                        }
                    }
                }
            } else {
                activityRef.finish()
            }
        }
    }
}
