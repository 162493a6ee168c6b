/*
 * Entry point for the timer dialogs. It shows the setting dialog when the service is idle and the
 * running-timer info dialog when it is running. It also shows the completion dialog, where each
 * button first asks the service to stop and then runs the caller's reset or terminate callback.
 */
package timer.ui

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.lorrenia.timer.TimerService

class TimerDialogLauncher(val context: Context) : Any()
{
	fun showTimerCompleteDialog(fragmentManager: FragmentManager, imgRes: Int, onReset: (() -> Unit)?, onTerminate: (() -> Unit)?)
	{
		val dialog = TimerCompleteDialog(imgRes)
		dialog.onResetClick = {
			TimerService.requestStop(context, false)
			onReset?.run { invoke() }
		}
		dialog.onTerminateClick = {
			TimerService.requestStop(context, false)
			onTerminate?.run { invoke() }
		}
		dialog.show(fragmentManager, "TimerCompleteDialog")
	}
	
	fun showTimerDialog(fragmentManager: FragmentManager)
	{
		// isRunning is checked once, at call time. The setting dialog leads on to
		// StartTimerAction, and the info dialog leads on to OpenSettingsAction.
		if (!TimerService.isRunning(context))
		{
			TimerSettingDialog()
				.apply { onStart = StartTimerAction(this@TimerDialogLauncher, this@TimerDialogLauncher.context, fragmentManager) }
				.show(fragmentManager, "TimerSettingDialog")
		}
		else {
			// Confirm does nothing beyond the dismiss() call made by the button.
			TimerInfoDialog()
				.apply { onTerminateClick = OpenSettingsAction(this@TimerDialogLauncher, this@TimerDialogLauncher.context, fragmentManager); onConfirmClick = NoOpAction }
				.show(fragmentManager, "TimerInfoDialog")
		}
	}
}
