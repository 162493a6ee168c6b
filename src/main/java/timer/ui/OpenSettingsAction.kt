/*
 * Stops the timer service if it is running, then opens the setting dialog, whose start callback is
 * a StartTimerAction, so a new duration can be chosen.
 */
package timer.ui

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.lorrenia.timer.TimerService

class OpenSettingsAction(private val launcher: TimerDialogLauncher, private val context: Context, private val fragmentManager: FragmentManager) : () -> Unit
{
	override fun invoke()
	{
		if (TimerService.isRunning(launcher.context))
		{
			TimerService.requestStop(context, false)
		}
		TimerSettingDialog()
			.apply { onStart = StartTimerAction(launcher, this@OpenSettingsAction.context, this@OpenSettingsAction.fragmentManager) }
			.show(fragmentManager, "TimerSettingDialog")
	}
}
