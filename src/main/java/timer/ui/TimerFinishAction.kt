/*
 * Wraps the timer's optional onComplete as a plain callback; it does nothing when that is unset.
 */
package timer.ui

import com.lorrenia.timer.CountdownTimer

class TimerFinishAction(private val timer: CountdownTimer) : () -> Unit
{
	override fun invoke()
	{
		timer.onComplete?.invoke()
	}
}
