/*
 * Bottom sheet for a running timer. It shows the remaining time and completion time from the event
 * bus, and its terminate and confirm buttons dismiss the sheet before running their callbacks.
 */
package timer.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.coroutineScope
import app.binding.EventBus
import app.events.TimerTickEvent
import app.util.DigitHighlighter
import com.lorrenia.R
import app.binding2.FillWidthTextBindingBase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.imageutil.setOnSafeClickListener

class TimerInfoDialog : BaseBindingDialog<FillWidthTextBindingBase>()
{
	var onTerminateClick: (() -> Unit)? = null
	var onConfirmClick: (() -> Unit)? = null
	
	@SuppressLint("SetTextI18n")
	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		
		// 타이머 이벤트를 구독해 남은 시간과 종료 예정 시각을 표시
		viewLifecycleOwner.lifecycle.coroutineScope.launch {
			// Collection runs in the view lifecycle scope, so it ends when the view is destroyed.
			// A flow error is printed and ends collection instead of crashing.
			EventBus.events.catch { e -> e.printStackTrace() }.collect(TimerInfoCollector(this@TimerInfoDialog))
		}
		
		binding.terminate.setOnSafeClickListener {
			dismiss()
			onTerminateClick?.invoke()
		}
		
		binding.confirm.setOnSafeClickListener {
			dismiss()
			onConfirmClick?.invoke()
		}
	}
	
	override val layoutId: Int
		get() = R.layout.timer_info_dialog
	
	override val shouldCancelOnOutside: Boolean
		get() = false
	
	private class TimerInfoCollector(private val dialog: TimerInfoDialog) : FlowCollector<Any?>
	{
		override suspend fun emit(value: Any?)
		{
			// The flow is typed Any?, so any value that is not a TimerTickEvent is skipped.
			if (value is TimerTickEvent)
			{
				dialog.binding.footerText.text = DigitHighlighter.highlightDigits(value.remainTime)
				dialog.binding.titleText.text = "~ ${value.completeTime}"
			}
		}
	}
}
