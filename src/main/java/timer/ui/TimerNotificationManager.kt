/*
 * Builds and posts the timer's ongoing notification with one broadcast action, and moves the
 * service to the foreground on the first post. released records whether startForeground has been
 * called. The receiver clears released, sets terminated and asks the service to stop when a
 * release or terminate action arrives.
 */
package timer.ui

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.lorrenia.R
import com.lorrenia.player.YouTubePlayerView
import com.lorrenia.timer.TimerService

class TimerNotificationManager(val context: Context)
{
	var released: Boolean = false
	var terminated: Boolean = false
	var currentText: String = ""
	
	fun updateNotification(title: String, desc: String, actionId: String, actionName: String, notificationId: Int, contentIntent: PendingIntent, service: TimerService)
	{
		// Rebuilds only when the text changes, but any id other than 1001 always posts. For
		// example, the same desc again with id 1001 is skipped.
		if (desc != currentText || notificationId != 1001)
		{
			currentText = desc
			val builder = NotificationCompat.Builder(context, "foreground:timer").apply {
				setContentTitle(title)
				setContentText(desc)
				setColor(Color.WHITE)
				setSmallIcon(R.drawable.ico_notification_topping_96)
				setContentIntent(contentIntent)
				// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for each action
				// string and updates it on every post.
				val actionIntent = PendingIntent.getBroadcast(context, 0, Intent(actionId), PendingIntent.FLAG_UPDATE_CURRENT)
				addAction(-1, actionName, actionIntent)
			}
			val notification = builder.build()
			NotificationManagerCompat.from(context).notify(notificationId, notification)
			
			// startForeground runs only once until the receiver resets released; later posts only
			// call notify.
			if (!released)
			{
				released = true
				service.startForeground(notificationId, notification)
			}
		}
	}
	
	val timerReceiver: BroadcastReceiver = object : BroadcastReceiver()
	{
		override fun onReceive(context: Context, intent: Intent?)
		{
			val action = intent?.action ?: return
			when (action)
			{
				"ACTION_RELEASE_TIMER" -> { released = false; terminated = true; TimerService.requestStop(this@TimerNotificationManager.context, false) }
				"ACTION_TERMINATE_APP" -> {
					released = false; terminated = true; TimerService.requestStop(this@TimerNotificationManager.context, false)
					// The player controller is stopped only when the current session is in ad
					// mode.
					if (YouTubePlayerView.current()?.session?.isAdMode == true)
					{
						YouTubePlayerView.current()?.controller?.stop(true)
					}
				}
			}
		}
	}
}
