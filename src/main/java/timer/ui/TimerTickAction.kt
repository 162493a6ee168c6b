/*
 * Passes the timer's accumulated, remaining and finish times to its optional onTick listener.
 */
package timer.ui

import com.lorrenia.timer.CountdownTimer

class TimerTickAction(private val timer: CountdownTimer) : () -> Unit
{
	override fun invoke()
	{
		timer.onTick?.invoke(timer.accumulateTime, timer.remainInMillis, timer.finishTimeInMillis)
	}
}
