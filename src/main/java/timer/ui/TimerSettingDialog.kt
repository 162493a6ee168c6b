/*
 * Each picker callback overwrites its own field, so only the latest value per wheel counts. Both
 * fields start at 0, so a wheel left untouched adds nothing to the total.
 */
package timer.ui

import android.os.Bundle
import android.view.View
import app.binding2.TimePickerBinding
import app.imageutil.setOnSafeClickListener
import app.player.ui.AppClickHandler
import com.lorrenia.R

/**
 * Hour and minute wheels; the start button hands their summed milliseconds to onStart.
 */
class TimerSettingDialog : BaseBindingDialog<TimePickerBinding>()
{
	var onStart: ((Long) -> Unit)? = null
	
	private var hourInMillis = 0L
	private var minuteInMillis = 0L
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		
		with (binding)
		{
			// startTimePicker fills the hour field and endTimePicker the minute field.
			startTimePicker.onTimeSelected = { hourInMillis = it }
			endTimePicker.onTimeSelected = { minuteInMillis = it }
			
			closeButton.setOnClickListener(AppClickHandler(this@TimerSettingDialog))
			
			confirmButton.setOnSafeClickListener {
				// The dialog is dismissed before onStart runs. E.g. 1 h and 30 min give 3600000 +
				// 1800000 = 5400000 ms.
				dismiss()
				onStart?.invoke(hourInMillis + minuteInMillis)
			}
		}
	}
	
	override val layoutId: Int
		get() = R.layout.timer_setting_dialog
	
	/**
	 * Touches outside the dialog don't dismiss it.
	 */
	override val shouldCancelOnOutside: Boolean
		get() = false
}
