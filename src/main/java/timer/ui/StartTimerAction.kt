/*
 * Starts the timer service with the chosen duration in milliseconds and shows the info dialog. Its
 * terminate button leads back to OpenSettingsAction, so the setting and info dialogs can cycle.
 */
package timer.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.lorrenia.timer.TimerService

class StartTimerAction(private val launcher: TimerDialogLauncher, private val context: Context, private val fragmentManager: FragmentManager) : (Long) -> Unit
{
	override fun invoke(longValue: Long)
	{
		// Skipped while the service runs, so a repeated start cannot launch a second timer.
		if (!TimerService.isRunning(launcher.context))
		{
			context.startService(Intent(context, TimerService::class.java).setAction("ACTION_START_TIMER").putExtra("totalInMillis", longValue))
			TimerInfoDialog()
				.apply { onTerminateClick = OpenSettingsAction(launcher, this@StartTimerAction.context, this@StartTimerAction.fragmentManager); onConfirmClick = NoOpAction }
				.show(fragmentManager, "TimerInfoDialog")
		}
	}
}
