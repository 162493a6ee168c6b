/*
 * Drives the sleep timer end to end on MainActivity: taps open the timer dialogs, and the service
 * intents the app sends are pulled from Robolectric's started-service queue and replayed by hand
 * into TimerService controllers, since Robolectric only records them. Assertions read the
 * notification posted under id 1001, the dialogs held by the main fragment's child fragment
 * manager, and TimerService.isRunning. Time moves by idling the main looper's clock, then polling
 * in real time while the countdown catches up. Each test must call startApp first, because
 * launched is lateinit and every helper reads the activity through it.
 */
package com.lorrenia

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.imageutil.AppPreferences
import com.lorrenia.player.YouTubePlayRequest
import com.lorrenia.player.YouTubePlayerView
import com.lorrenia.provider.PrefProvider
import com.lorrenia.timer.TimerService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import timer.ui.TimerCompleteDialog
import timer.ui.TimerInfoDialog
import timer.ui.TimerSettingDialog
import java.time.Duration

/**
 * The countdown reads the wall clock; instrumenting its package hands it Robolectric's clock, which
 * the tests move on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.lorrenia.timer"])
class SleepTimerTest {
    @get:Rule val screens = ScreenCleanup()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * idleFor on this shadow moves the looper's clock forward and runs every task that falls due
     * within it.
     */
    private val main = shadowOf(Looper.getMainLooper())
    /**
     * The shadow keeps every posted notification, so tests can read the current one by id and see
     * null once it is cancelled.
     */
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private lateinit var launched: ActivityController<MainActivity>
    /**
     * A getter rather than a stored value, so after launched.recreate() it returns the new
     * activity, not the destroyed one.
     */
    private val activity get() = launched.get()
    private val services = mutableListOf<ServiceController<TimerService>>()

    /** As the system does after stopSelf; it also ends a countdown a test left running. */
    @After
    fun destroyServices() = services.forEach { it.destroy() }

    private fun startApp() {
        // The test WorkManager must be in place before the launch, because the app may reach
        // WorkManager while starting up.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // The !! fails the test at once if the manifest declares no launcher activity for the
        // package.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // setup() takes the activity through create, start, post-create, resume and visible in one
        // call.
        launched = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // Four seconds of looper time lets delayed work posted during the launch run before any
        // button is tapped.
        main.idleFor(Duration.ofSeconds(4))
    }

    /**
     * Takes the first child of the navigation host fragment; the !! and first() throw if the host
     * or its child is missing.
     */
    private fun mainFragment(): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_navigation)!!.childFragmentManager.fragments.first()

    /**
     * The nullable cast gives null when no fragment has the tag, which several tests assert
     * directly.
     */
    private fun dialog(tag: String) = mainFragment().childFragmentManager.findFragmentByTag(tag) as DialogFragment?

    /** Taps the timer button, keeps the wheels' first choice (0 h, 5 min) and starts; runs the service. */
    private fun startTimer(): ServiceController<TimerService> {
        activity.findViewById<View>(R.id.button_timer).performClick()
        // One second of looper time lets the setting dialog get added and shown before its binding
        // is used.
        main.idleFor(Duration.ofSeconds(1))
        (dialog("TimerSettingDialog") as TimerSettingDialog).binding.confirmButton.performClick()
        // Runs the confirm click's posted work so the start intent reaches the started-service
        // queue.
        main.idle()
        val intent = started("ACTION_START_TIMER")
        // The default wheels give 0 h 5 min, and 5 × 60 × 1000 = 300000 ms is the total the intent
        // must carry.
        assertEquals(300_000L, intent.getLongExtra("totalInMillis", -1))
        // Idling after the start command lets the service's posts land: the notification, the info
        // dialog and the countdown's first text.
        return run(intent).also { main.idle() }
    }

    /**
     * Flags 0 and start id 1; later commands to the same controller go through withIntent with
     * start id 2.
     */
    private fun run(intent: Intent) = Robolectric.buildService(TimerService::class.java, intent).create().startCommand(0, 1).also { services += it }

    /**
     * Intents are taken from the queue until one matches, so the earlier ones are discarded;
     * first() throws if the queue runs dry, which makes a missing intent fail the test.
     */
    private fun started(action: String) = generateSequence { shadowOf(app).nextStartedService }.first { it.action == action }

    /** Moves the clock on, then waits (real time) for the countdown's next pass and runs the main looper. */
    private fun advance(minutes: Long, until: () -> Boolean) {
        // Only the clock moves here; the countdown notices on its next pass, which the loop below
        // waits for.
        main.idleFor(Duration.ofMinutes(minutes))
        // The real-time deadline is 5 s; if until() never holds, the loop just ends and the
        // caller's assertions report the failure.
        val end = System.currentTimeMillis() + 5000
        while (!until() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            main.idle()
        }
    }

    /**
     * Null when nothing is posted under id 1001, which the tests use to check that the timer's
     * notification is gone.
     */
    private fun notification(): Notification? = notifications.getNotification(1001)

    /**
     * Each step is null-safe, so a missing notification or missing text gives null rather than
     * throwing.
     */
    private fun notificationText() = notification()?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    @Test
    fun aTimerSetInTheDialogCountsDownInTheNotificationAndInfoDialogAndEnds() {
        startApp()
        // The player is reached from a video list (a later job); here it is made and told by its
        // player listener that the video plays.
        val video = YouTubePlayerView(activity).apply { player.onIsPlayingChanged(true) }
        // Starting the timer opens the info dialog and posts the notification; the service object
        // is kept so stopSelf can be checked later.
        val service = startTimer().get()

        val info = dialog("TimerInfoDialog") as TimerInfoDialog
        assertEquals(app.getString(R.string.timer_push_title), notification()!!.extras.getCharSequence(Notification.EXTRA_TITLE))
        assertTrue(notificationText()!!.endsWith("(0 h 5 min left)"))
        // The info dialog shows the remaining time as HH:MM:SS, so 5 min reads 00:05:00.
        assertEquals("00:05:00", info.binding.footerText.text.toString())
        assertTrue(TimerService.isRunning(app))

        // After 2 of the 5 minutes the footer should read 00:03:00; the condition makes advance
        // wait until the countdown has redrawn it.
        advance(2) { info.binding.footerText.text.toString() == "00:03:00" }
        assertTrue(notificationText()!!.endsWith("(0 h 3 min left)"))

        // Three more minutes reach zero; both the complete dialog and stopSelf are awaited,
        // because they need not arrive on the same pass.
        advance(3) { dialog("TimerCompleteDialog") != null && shadowOf(service).isStoppedBySelf }
        val complete = dialog("TimerCompleteDialog") as TimerCompleteDialog
        assertTrue(complete.dialog!!.isShowing)
        assertNull(dialog("TimerInfoDialog"))
        assertNull(notification())
        assertFalse(TimerService.isRunning(app))
        assertTrue(shadowOf(service).isStoppedBySelf)
        // When the timer ends, the video marked as playing above must have been paused through its
        // player callback.
        assertTrue(video.playerCallback.paused)

        // Reset resumes the video and offers a new timer.
        complete.binding.resetButton.performClick()
        main.idle()
        // The reset click sends ACTION_RESUME_VIDEO, which is run in a fresh controller; the
        // resumed video shows as playWhenReady.
        run(started("ACTION_RESUME_VIDEO"))
        assertTrue(video.player.player.playWhenReady)
        assertTrue(dialog("TimerSettingDialog")!!.dialog!!.isShowing)
    }

    @Test
    fun aTimerReleasedFromItsNotificationStopsCleanly() {
        startApp()
        val service = startTimer()

        // The first notification action must be the release action, and its pending intent is what
        // the test fires next.
        assertEquals(app.getString(R.string.timer_release), notification()!!.actions[0].title)
        notification()!!.actions[0].actionIntent.send()
        main.idle()
        // The stop intent goes to the running service instance as start id 2, as the system would
        // deliver it.
        service.withIntent(started("ACTION_STOP_TIMER")).startCommand(0, 2)

        assertNull(notification())
        assertFalse(TimerService.isRunning(app))
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        // With a condition that never holds, advance waits its full 5 s after moving 6 min, past
        // the original 5 min end, to show that a released timer never completes.
        advance(6) { false }
        assertNull(notification())
        assertNull(dialog("TimerCompleteDialog"))
    }

    @Test
    fun aRunningTimersButtonOpensItsInfoWhoseTurnOffStopsItAndOffersANewOne() {
        startApp()
        val service = startTimer()
        (dialog("TimerInfoDialog") as TimerInfoDialog).binding.confirm.performClick()
        // A new main screen asks the service whether a timer runs.
        launched.recreate()
        // The recreated screen needs its launch time before its running-state query reaches the
        // started-service queue.
        main.idleFor(Duration.ofSeconds(4))
        // The query is answered by the service already running, which in turn updates the new
        // screen's timer button.
        service.withIntent(started("ACTION_CHECK_RUNNING_STATE")).startCommand(0, 2)
        main.idle()
        val button = activity.findViewById<ImageView>(R.id.button_timer)
        // The button shows the alarm-on drawable while a timer runs; createdFromResId identifies
        // which resource it came from.
        assertEquals(R.drawable.ico_alarm_on_40_bk, shadowOf(button.drawable).createdFromResId)

        button.performClick()
        main.idle()
        (dialog("TimerInfoDialog") as TimerInfoDialog).binding.terminate.performClick()
        main.idle()
        // Turning the timer off from the info dialog sends ACTION_STOP_TIMER, delivered here;
        // afterwards the setting dialog returns and the icon goes back to alarm-off.
        service.withIntent(started("ACTION_STOP_TIMER")).startCommand(0, 2)
        main.idle()
        assertFalse(TimerService.isRunning(app))
        assertTrue(dialog("TimerSettingDialog")!!.dialog!!.isShowing)
        assertEquals(R.drawable.ico_alarm_off_40_bk, shadowOf(button.drawable).createdFromResId)
    }

    @Test
    fun leavingTheAppStopsTheTimerUnlessThePlayerIsShowing() {
        startApp()
        val service = startTimer()
        // Leaving the screen makes the app send ACTION_CHECK_PLAYER, and the test delivers it to
        // the running service each time.
        fun leave() {
            launched.userLeaving()
            main.idleFor(Duration.ofSeconds(1))
            service.withIntent(started("ACTION_CHECK_PLAYER")).startCommand(0, 2)
        }
        // The stored player-visible flag decides the outcome: when true, the timer keeps running
        // after the user leaves; when false, it stops and its notification goes.
        AppPreferences.getInstance(app).setPlayerVisible(true)
        leave()
        assertTrue(TimerService.isRunning(app))

        AppPreferences.getInstance(app).setPlayerVisible(false)
        leave()
        assertFalse(TimerService.isRunning(app))
        assertNull(notification())
    }

    @Test
    fun mainActivityOpensTheTimerDialogsAndReturnsToThePlayerFromItsExtras() {
        startApp()
        // This extra opens the setting dialog in the activity's own fragment manager, not the main
        // fragment's, so it is looked up there.
        launched.newIntent(Intent(app, MainActivity::class.java).putExtra("shouldTimerSettingDialogDisplay", true))
        main.idleFor(Duration.ofSeconds(1))
        val setting = activity.supportFragmentManager.findFragmentByTag("TimerSettingDialog") as TimerSettingDialog
        assertTrue(setting.dialog!!.isShowing)
        // Dismissed so that startTimer can open the setting dialog itself from the timer button.
        setting.dismiss()

        startTimer()
        (dialog("TimerInfoDialog") as TimerInfoDialog).binding.confirm.performClick()
        // Delivering the notification's content intent, taken from its pending intent, to the
        // running screen must bring the info dialog back.
        launched.newIntent(shadowOf(notification()!!.contentIntent).savedIntent)
        main.idle()
        assertTrue(dialog("TimerInfoDialog")!!.dialog!!.isShowing)

        val request = YouTubePlayRequest("v1", type = YouTubePlayRequest.PlaybackMode.SINGLE_VIDEO)
        launched.newIntent(Intent(app, MainActivity::class.java).putExtra("shouldReturnToPlayerActivity", true).putExtra("request", request))
        // Returning to the player stops the timer first; started() throws if no ACTION_STOP_TIMER
        // was sent.
        started("ACTION_STOP_TIMER")
        val player = shadowOf(app).nextStartedActivity
        assertEquals(WatchListActivity::class.java.name, player.component!!.className)
        // The request passed to WatchListActivity must carry launchedByTimer set to true.
        assertTrue(player.getParcelableExtra<YouTubePlayRequest>("request")!!.launchedByTimer)
    }

    @Test
    fun theTooltipPointsAtTheTimerButtonOnTheThirdLookUntilClosed() {
        // The stored values are written before startApp so the launch reads them; with openCount
        // at 2, this launch is the third look named by the test.
        PrefProvider.putInt(app, "openCount", 2)
        PrefProvider.putBoolean(app, "shareClicked", true)
        PrefProvider.putLong(app, "noticeDialogIgnoreTime", Long.MAX_VALUE)
        PrefProvider.putInt(app, "timerCheckCount", 2)
        startApp()
        // The dialog flow starts once the startup's link lookup answers, on another thread.
        advance(0) { shadowOf(app).latestPopupWindow?.isShowing == true }
        val tooltip = shadowOf(app).latestPopupWindow!!
        assertTrue(tooltip.isShowing)

        // Tapping the tooltip's close view must hide the popup straight away, with no idling in
        // between.
        tooltip.contentView.findViewById<View>(R.id.close).performClick()
        assertFalse(tooltip.isShowing)
    }
}
