/*
 * Runs a countdown as an Android service that is driven by intent actions sent to onStartCommand.
 * ACTION_START_TIMER builds a CountdownTimer and launches an IO coroutine that recomputes the
 * remaining time about every 150 ms. Each tick refreshes notification 1001 and posts a
 * TimerTickEvent, and completion pauses the player and calls stopTimer. The running flag is stored
 * in AppPreferences and shared with TimerControl, so other components can query it or request a
 * stop. onCreate registers timerReceiver and the notification channel; onDestroy and stopTimer
 * tear this setup down.
 */
package com.lorrenia.timer

import android.app.NotificationChannel
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationManagerCompat

import app.binding.EventBus

import com.lorrenia.MainActivity
import com.lorrenia.R
import com.lorrenia.player.YouTubePlayerView
import com.lorrenia.provider.PrefProvider

import events.TimerCompleteEvent
import app.events.TimerRunningStateChangeEvent
import app.events.TimerTickEvent

import java.text.MessageFormat

import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timer.ui.TimerNotificationManager

import app.imageutil.AppPreferences

import app.util.formatNumber
import app.util.formatTime12h
import app.util.toHoursMinutesSeconds

class TimerService : Service() {

    companion object TimerControl {
        /**
         * Reads the persisted flag, so the result is the last value written by this service or by
         * requestStop.
         */
        fun isRunning(context: Context): Boolean = AppPreferences.getInstance(context).isTimerRunning

        fun requestStop(context: Context, youtubeIsInBackground: Boolean) {
            AppPreferences.getInstance(context).isMainVisible
            // Skips the stop when the player is in the background while the main screen is
            // visible. Otherwise it clears the flag first and then sends ACTION_STOP_TIMER to the
            // service.
            if (youtubeIsInBackground && AppPreferences.getInstance(context).isMainVisible) return
            AppPreferences.getInstance(context).setTimerRunning(false)
            context.startService(
                Intent(context, TimerService::class.java)
                    .setAction("ACTION_STOP_TIMER")
            )
        }
    }



    private var timer: CountdownTimer? = null
    /**
     * Created when the service is constructed, with the service as its context. Its terminated
     * flag decides whether updateNotification rebuilds the notification.
     */
    private val notifier = TimerNotificationManager(this)


    /**
     * 남은 시간과 끝나는 시각으로 알림을 갱신하고 이벤트로 알린다
     * @param remainInMillis 남은 시간
     * @param finishTimeInMillis 끝나는 시각
     */
    private fun updateNotification(
        remainInMillis: Long,
        finishTimeInMillis: Long
    ) {
        // Builds the H:M:S string for TimerTickEvent, passing formatNumber whether each part is
        // below 10.
        val remainedTimeString = remainInMillis.toHoursMinutesSeconds().let {
            (h, m, s) ->
            h.formatNumber(h < 10) + ":" + m.formatNumber(m < 10) + ":" + s.formatNumber(s < 10)
        }

        // 끝나는 시각 문자열
        val finishTime = finishTimeInMillis.formatTime12h().replace("AM", "A.M.", true)
            .replace("PM", "P.M.", true)


        // After stopTimer sets terminated, late ticks from the coroutine still post events but
        // skip all notification work.
        if (!notifier.terminated) {
            val context = notifier.context
            val title = context.getString(R.string.timer_push_title)
            val (hours, minutes) = remainInMillis.toHoursMinutesSeconds()
            // The notification shows only hours and minutes, unlike the H:M:S string in the tick
            // event.
            val remainedTime = MessageFormat.format(
                context.getString(R.string.timer_hour_minute_format),
                hours,
                minutes
            )
            val content = "~ " + finishTimeInMillis.formatTime12h().replace("AM", "A.M.", true)
                .replace("PM", "P.M.", true) + " (" + remainedTime + ")"
            // A new random request code on each update makes each PendingIntent distinct from
            // earlier ones instead of updating one shared intent.
            val requestId = Random(System.currentTimeMillis()).nextInt()
            val releaseText = context.getString(R.string.timer_release)
            val pendingIntent = PendingIntent.getActivity(
                context,
                requestId,
                Intent(context, MainActivity::class.java)
                    .putExtra("shouldPopUpTimerInfoDialog", true),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            // Uses ID 1001 with ACTION_RELEASE_TIMER as the button action. stopTimer cancels this
            // same ID, and the receiver filter in onCreate lists this action.
            notifier.updateNotification(
                title,
                content,
                "ACTION_RELEASE_TIMER",
                releaseText,
                1001,
                pendingIntent,
                this
            )
        }

        // Posted on every tick even after termination, so listeners keep getting the
        // remaining-time and finish-time strings.
        EventBus.post(event = TimerTickEvent(remainedTimeString, finishTime))
    }


    /**
     * Clears the flag, stops the timer and marks the notifier terminated. It then cancels
     * notifications 1001 and 1002 and stops the service.
     */
    private fun stopTimer() {
        AppPreferences.getInstance(applicationContext).setTimerRunning(false)
        timer?.stop()
        // false keeps the notification while leaving the foreground state, so both IDs are
        // cancelled explicitly below.
        stopForeground(false)

        notifier.apply {
            terminated = true
            context.apply {
                NotificationManagerCompat.from(this).apply {
                    cancel(1001)
                    cancel(1002)
                }
            }
            currentText = ""
            stopSelf()

        }

    }



    override fun onCreate() {
        super.onCreate()
        notifier.apply {
            // Resets terminated so that a newly created service can post notifications again.
            terminated = false

            context.apply {
                registerReceiver(
                    timerReceiver,
                    IntentFilter().apply {
                        addAction("ACTION_RELEASE_TIMER")
                        addAction("ACTION_TERMINATE_APP")
                    }
                )
                // Notification channels exist only from API 26. The channel is created once, with
                // no importance, vibration, sound or badge, and runCatching swallows any failure.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    runCatching {
                        NotificationManagerCompat.from(this).apply {
                            if (getNotificationChannel("foreground:timer") == null) {
                                NotificationChannel(
                                    "foreground:timer",
                                    "foreground:timer",
                                    NotificationManagerCompat.IMPORTANCE_NONE
                                ).let {
                                    it.enableVibration(false)
                                    it.setSound(null, null)
                                    it.setShowBadge(false)
                                    createNotificationChannel(it)
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Repeats the cleanup from stopTimer for a destroy that did not come through
        // ACTION_STOP_TIMER; here stopForeground(true) also removes the notification.
        timer?.stop()

        AppPreferences.getInstance(applicationContext).setTimerRunning(false)
        stopForeground(true)

        notifier.apply {
            // Matches the registration in onCreate, and resets the notifier flags for the next
            // onCreate.
            context.unregisterReceiver(timerReceiver)
            released = false
            terminated = false
            currentText = ""
        }

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // A null intent or a missing action goes straight to the default return value.
        when (intent?.action ?: return super.onStartCommand(intent, flags, startId)) {

            "ACTION_START_TIMER" -> {


                AppPreferences.getInstance(applicationContext).setTimerRunning(true)
                // -1 marks a missing extra; in that case no timer is created or replaced.
                intent.getLongExtra("totalInMillis", -1).let { totalInMillis ->

                    if (totalInMillis == -1L) return@let

                    timer?.stop()
                    // The tick loop below uses its own fixed 150 ms delay.
                    timer = CountdownTimer(totalInMillis, 150L).apply {

                        // 콜백 등록
                        onTick = { _, remainInMillis, finishTimeInMillis ->
                            updateNotification(remainInMillis, finishTimeInMillis)
                        }
                        onFinish = { _, remainInMillis, finishTimeInMillis ->
                            updateNotification(remainInMillis, finishTimeInMillis)
                        }

                        // This runs from the IO coroutine, so pausing playback and stopping the
                        // service are moved to the main thread.
                        onComplete = {
                            EventBus.post(event = TimerCompleteEvent())

                            CoroutineScope(
                                Dispatchers.Main
                            ).launch {
                                YouTubePlayerView.current()?.player?.pausePlayback()
                                stopTimer()
                            }
                        }

                        // A freshly built timer is always STAND_BY, so this starts it, and the
                        // first onTick shows the full duration at once.
                        if (state != CountdownTimer.State.RUNNING && state != CountdownTimer.State.OUT_OF_SCOPE) {
                            onTick?.invoke(0L, totalInMillis, finishTimeInMillis)
                            try {
                                // 한 틱마다 남은 시간을 갱신하는 코루틴
                                state = CountdownTimer.State.RUNNING
                                // Elapsed time is summed from wall-clock deltas rather than tick
                                // counts, so slow delays do not cause drift. For example, with a
                                // total of 10000, ticks measured at 150, 160 and 155 give
                                // accumulateTime 465 and 9535 remaining.
                                jobContext = scope.launch(Dispatchers.IO) {
                                    lastUpdatedTime = System.currentTimeMillis()
                                    while (remainInMillis > 0L) {
                                        delay(150L)
                                        val now = System.currentTimeMillis()
                                        accumulateTime += now - lastUpdatedTime
                                        lastUpdatedTime = now
                                        // Clamps any overshoot. For example, 10120 accumulated on
                                        // a total of 10000 gives 0, which ends the loop without a
                                        // final onTick.
                                        remainInMillis = (totalInMillis - accumulateTime).coerceAtLeast(0L)
                                        if (remainInMillis > 0L) {
                                            onTick?.invoke(accumulateTime, remainInMillis, finishTimeInMillis)
                                        }
                                    }
                                    // The order is: set FINISHED, then onFinish shows 0 remaining,
                                    // then onComplete posts TimerCompleteEvent and stops the
                                    // service.
                                    state = CountdownTimer.State.FINISHED
                                    onFinish?.invoke(accumulateTime, remainInMillis, finishTimeInMillis)
                                    onComplete?.invoke()
                                }
                            } catch (e: Throwable) {
                                // A failed launch is recorded as OUT_OF_SCOPE.
                                state = CountdownTimer.State.OUT_OF_SCOPE
                            }
                        }



                    }

                }

            }

            "ACTION_STOP_TIMER" -> {
                stopTimer()

            }

            "ACTION_CHECK_PLAYER" -> {
                // Stops the timer when the player-visibility preference is false or absent.
                AppPreferences.getInstance(applicationContext).run {
                    val isPlayerRunning =
                        PrefProvider.getBoolean(context, "isPlayerVisible", false)
                    if (!isPlayerRunning) {
                        stopTimer()
                    }
                }
            }

            "ACTION_RESUME_VIDEO" -> {
                val playerView = YouTubePlayerView.current()
                // Resumes only when the current player reports paused. A missing player or
                // callback counts as not paused.
                val isPaused = playerView?.playerCallback?.paused ?: false
                if (isPaused) {
                    YouTubePlayerView.current()?.play()
                }
            }
            "ACTION_CHECK_RUNNING_STATE" -> {
                // Posts the persisted running flag, and runCatching discards any failure from
                // posting.
                runCatching {
                    EventBus.post(
                        event = TimerRunningStateChangeEvent(
                            AppPreferences.getInstance(applicationContext).isTimerRunning
                        )
                    )
                }
            }
        }


        return super.onStartCommand(intent, flags, startId)
    }


    /**
     * Binding is not supported, so the service is controlled only through startService intents.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
