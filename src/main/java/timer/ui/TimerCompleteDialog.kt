/*
 * Bottom sheet shown when the timer completes. Its reset and terminate buttons each dismiss the
 * sheet first and then run their optional callback.
 */
package timer.ui

import android.os.Bundle
import android.view.View
import com.lorrenia.R
import app.binding2.ResetDialogBindingBase
import app.imageutil.setOnSafeClickListener

class TimerCompleteDialog(imgRes: Int) : BaseBindingDialog<ResetDialogBindingBase>()
{
	/**
	 * Either callback may stay null. The buttons still call dismiss().
	 */
	var onResetClick: (() -> Unit)? = null
	var onTerminateClick: (() -> Unit)? = null
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		
		with (binding)
		{
			resetButton.setOnSafeClickListener {
				dismiss()
				onResetClick?.invoke()
			}
			
			terminateButton.setOnSafeClickListener {
				dismiss()
				onTerminateClick?.invoke()
			}
		}
	}
	
	override val layoutId: Int
		get() = R.layout.timer_complete_dialog
	
	/**
	 * Outside taps and back press cannot close it, so one of the two buttons must be used.
	 */
	override val shouldCancelOnOutside: Boolean
		get() = false
}
