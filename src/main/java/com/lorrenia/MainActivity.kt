/*
 * Hosts the navigation host behind a splash screen and coordinates startup work, deep links,
 * notification taps and in-app updates. onCreate schedules workers and alarms and records open
 * counts and analytics. It then either shows a release-notice dialog or starts the splash fade.
 * When the fade ends, links and extras from the launch intent are handled and an update check
 * begins, with StartupPushSyncAction set as the update checker's failure callback. Later intents
 * come through onNewIntent, which replaces the stored intent and runs the same handlers; action
 * flags in extras are set back to false once handled so a re-read of the intent does not repeat
 * them.
 */
package com.lorrenia

import alarm.AlarmScheduler
import analytics.Analytics
import analytics.AnalyticsEvent
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.fragment.BaseFragment
import app.dispatch.AppDelegatingCallback
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.tasks.TaskExecutors
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.lorrenia.fragment.MainFragment
import com.lorrenia.player.YouTubePlayRequest
import com.lorrenia.player.YouTubePlayerView
import com.lorrenia.provider.PrefProvider
import com.lorrenia.response.LandingType
import com.lorrenia.timer.TimerService
import com.lorrenia.worker.ClearWebViewCacheWorker
import com.lorrenia.worker.NewPackageReleaseNoticeWorker
import com.lorrenia.worker.PeriodicLogRetryWorker
import app.imageutil.AnimatorUtils
import app.imageutil.saveUserLeaveHint
import app.imageutil.setFullscreen
import app.binding2.SplashBindingBase
import app.ui.AppReleaseNoticeDialog
import app.binding.EventBus
import app.events.MoveToChannelEvent
import app.events.ShowTimerEvent
import app.imageutil.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.landing.DynamicLinkResult
import app.watch.ChangeNoticeHandler
import listener.DynamicLinkFailureListener
import listener.DynamicLinkSuccessListener
import app.channels.Checkable
import app.channels.ListViewCache
import app.premium.PremiumInvitationRepository
import app.premium.PremiumPopUpAlarmScheduler
import notification.NotificationData
import timer.ui.TimerDialogLauncher
import timer.ui.TimerInfoDialog
import app.update.UpdateChecker
import app.update.UpdateTaskListener
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.Executor

class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before anything reads it; onNewIntent later posts the timer dialog
     * through its root view.
     */
    lateinit var binding: SplashBindingBase
    /**
     * Checked first by onBackPressed so WebView history is walked back before tabs or the
     * activity, and dropped in onDestroy; being weak, it does not by itself keep the WebView
     * alive.
     */
    var webViewRef: WeakReference<WebView>? = null
    /**
     * Created on first use and then shared, so onActivityResult, the splash-end handler and
     * onResume all reach the same instance through getViewModel.
     */
    private val updateChecker: UpdateChecker by lazy { UpdateChecker(this) }
    /**
     * One-shot hook: the next onResume runs it and then sets it back to null.
     */
    var resumeCallback: (() -> Unit)? = null

    // Result of the in-app update flow (flexible = 0, immediate = 1)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The same UpdateChecker that started the flow is read back for its context, install type
        // and failure callback.
        val updateChecker = getViewModel()
        val activity = updateChecker.context
        // Only request code 8005 is handled, and only when the checker's context is an Activity;
        // any other result passes through untouched.
        if (activity is Activity && requestCode == 8005) {
            val updateType = updateChecker.installType
            // For an immediate update, any result other than RESULT_OK finishes the activity. For
            // a flexible update, only cancellation runs onFailed, which onCreate sets to
            // StartupPushSyncAction. Any other type does nothing.
            if (updateType != AppUpdateType.FLEXIBLE) {
                if (updateType == AppUpdateType.IMMEDIATE && resultCode != Activity.RESULT_OK) {
                    activity.finish()
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                updateChecker.onFailed?.invoke()
            }
        }
    }

    override fun onBackPressed() {
        // Back is handled in priority order: WebView history, then a return to the first tab, then
        // a re-check of the first tab's page, and only then the dispatcher.
        val fragment = ViewUtilsHolder.currentFragment(this) as? MainFragment
        val webView = webViewRef?.get()
        if (webView != null && webView.canGoBack()) {
            webViewRef?.get()?.goBack()
        } else if (fragment != null && fragment.currentTabIndex != 0) {
            // Jumps to tab 0 without smooth scrolling; when the adapter has no items, the press is
            // consumed with no change.
            fragment.binding?.let { binding ->
                if ((binding.viewPager.adapter?.itemCount ?: 0) > 0) {
                    binding.viewPagerTab.scrolling = false
                    binding.viewPager.setCurrentItem(0, false)
                }
            }
        } else if (fragment != null && fragment.isCurrentPageVisible) {
            if (fragment.isCurrentPageVisible) {
                // This branch is reached only when currentTabIndex is 0, because any other index
                // took the branch above, so the tag looked up is "f0". That is the tag
                // ViewPager2's FragmentStateAdapter gives position 0 when item ids equal
                // positions.
                val channelListPage = fragment.childFragmentManager.findFragmentByTag("f${fragment.currentTabIndex}") as? Checkable
                channelListPage?.setChecked(true)
            }
        } else {
            // Falls back to the activity's default back behaviour when none of the cases above
            // apply.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cleared at launch. The destination listener below sets it to true only while
        // mainFragment is showing, and onDestroy clears it again. runCatching keeps a preference
        // failure from stopping startup.
        runCatching { AppPreferences.getInstance(this).setAtHomeScreen(false) }
        val locale: Locale = Locale.getDefault()
        // Writes the device's default locale into the resources' configuration before the layout
        // is inflated.
        resources.getConfiguration().setLocale(locale)
        applicationContext.createConfigurationContext(resources.getConfiguration())
        createConfigurationContext(resources.getConfiguration())
        setFullscreen(window, false)

        val inflater = layoutInflater
        binding = SplashBindingBase.inflate(inflater)
        setContentView(binding.root)

        runCatching {
            val context = applicationContext
            // REPLACE cancels any pending or running work under the same unique name, so repeated
            // launches leave one NewPackageReleaseNoticeWorker queued rather than piling them up.
            val existingWorkPolicy = ExistingWorkPolicy.REPLACE
            val workRequest = OneTimeWorkRequestBuilder<NewPackageReleaseNoticeWorker>()
                .addTag("NewPackageReleaseNoticeWorker")
                // Whether the cached history is deleted when the API call fails
                .setInputData(
                    Data.Builder()
                        .putBoolean("shouldDeleteHistoryWhenFail", false)
                        .build()
                )
                .build()
            WorkManager.getInstance(context)
                .beginUniqueWork("NewPackageReleaseNoticeWorker", existingWorkPolicy, workRequest)
                .enqueue()
        }

        runCatching {
            // Wrapped so a WorkManager failure cannot abort the rest of onCreate.
            PeriodicLogRetryWorker.enqueue(applicationContext, false)
        }

        val alarmScheduler = AlarmScheduler(applicationContext)
        // Alarms are scheduled on every launch; handleIntentExtras calls cancelAll on a new
        // scheduler when the app is opened from a notification.
        alarmScheduler.schedule()

        val premiumAlarmScheduler = PremiumPopUpAlarmScheduler(applicationContext)
        premiumAlarmScheduler.scheduleDailyReset()

        runCatching {
            // The invitation status is refreshed on the main dispatcher without blocking onCreate.
            CoroutineScope(Dispatchers.Main).launch {
                PremiumInvitationRepository.prepareStatus(applicationContext)
            }
        }

        // findNavController looks up R.id.fragment_navigation in the activity's views, so it needs
        // setContentView to have run above.
        val mainController = Navigation.findNavController(this, R.id.fragment_navigation)
        mainController.addOnDestinationChangedListener { _, destination, _ ->
            runCatching { AppPreferences.getInstance(this).setAtHomeScreen(destination.id == R.id.mainFragment) }
        }

        // A blank stored token is not handed to Adjust; StartupPushSyncAction fetches a token
        // later when the stored value is empty.
        if (!AppPreferences.getInstance(applicationContext).pushToken.isBlank()) {
            runCatching {
                Adjust.setPushToken(AppPreferences.getInstance(applicationContext).pushToken, applicationContext)
            }
        }

        System.currentTimeMillis()
        // openCount is read once here. A value of 0 marks the first launch. The counter rises by
        // one per launch until it reaches 10 and then stays there: 9 becomes 10, and 10 stays 10.
        val appOpenCount = AppPreferences.getInstance(applicationContext).openCount
        if (appOpenCount == 0) {
            Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.FIRST_OPEN))
            val appDatabase = AppPreferences.getInstance(applicationContext)
            // The first-open time is stored in milliseconds since the epoch before onFirstOpen
            // runs.
            PrefProvider.putLong(appDatabase.context, "appFirstOpenTime", System.currentTimeMillis())
            AppPreferences.getInstance(applicationContext).onFirstOpen()
        }
        if (appOpenCount < 10) {
            val appDatabase = AppPreferences.getInstance(applicationContext)
            PrefProvider.putInt(appDatabase.context, "openCount", appOpenCount + 1)
        }
        Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.APP_OPEN))
        Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN_APP_OPEN"))
        val calendar = Calendar.getInstance()
        // Per-day key built from the year, a 1-based month (Calendar.MONTH starts at 0) and the
        // day, without zero padding, so each calendar day keeps its own count.
        val formattedDate = "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(Calendar.DAY_OF_MONTH)}-appOpenCount"

        val openCountToday = PrefProvider.getInt(applicationContext, formattedDate, 0)
        val increasedCount = openCountToday + 1
        PrefProvider.putInt(applicationContext, formattedDate, increasedCount)
        // Fires only when today's count becomes exactly 3, so the event is sent once per day key;
        // later opens that day pass 3 without sending it again.
        if (increasedCount == 3) {
            Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN_THIRD_OPEN_TODAY"))
        }

        // Splash fade-out; startup handling runs when it ends
        val animatorSet = AnimatorSet()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
            }

            // Runs once both fades finish, so links and extras from the launch intent are handled
            // only after the splash is gone. StartupTaskAction is handed along as the action to
            // run after link handling.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                handleIncomingIntent(StartupTaskAction)
                handleIntentExtras(intent)

                // The failure callback is set before update info is requested, so a cancelled
                // flexible update later runs StartupPushSyncAction. Listeners built with 1 and 2
                // receive success and failure on the main thread.
                val viewModel = getViewModel()
                val startupPushSyncAction = StartupPushSyncAction(this@MainActivity)
                viewModel.onFailed = startupPushSyncAction
                val requestUpdateInfo = viewModel.getManager().appUpdateInfo
                val updateTaskListener = UpdateTaskListener(viewModel, 1)
                val executor: Executor = TaskExecutors.MAIN_THREAD
                requestUpdateInfo.addOnSuccessListener(executor, updateTaskListener)
                requestUpdateInfo.addOnFailureListener(executor, UpdateTaskListener(viewModel, 2))
            }
        })
        // The logo fades from opaque to clear over 1000 ms after a 1500 ms delay, ending at 2500
        // ms. The background starts at 2000 ms and ends at 3000 ms, so the set's end listener
        // fires about 3 s after start.
        val logoAnimator = AnimatorUtils.createObjectAnimator(
            this,
            binding.splashLogo,
            View.ALPHA,
            1.0f,
            0.0f
        ).setDuration(1000L)
        logoAnimator.startDelay = 1500L
        val backgroundAnimator = AnimatorUtils.createObjectAnimator(
            this,
            binding.splashBackground,
            View.ALPHA,
            1.0f,
            0.0f
        ).setDuration(1000L)
        backgroundAnimator.startDelay = 2000L
        animatorSet.playTogether(logoAnimator, backgroundAnimator)

        PrefProvider.getBoolean(AppPreferences.getInstance(this).context, "isPlayerVisible", false)

        // AppReleaseNoticeDialog handling; the animation is started whenever the dialog is not shown
        runCatching {
            val appChangeNoticeCache = AppPreferences.getInstance(this).getAppChangeNoticeCache()
            var isNewAppAvailable = false
            // The dialog is shown only when a cached change notice exists, passes isValid for this
            // package, the fixed values given and the current language, and reports a newly
            // released app; every other case starts the splash straight away.
            if (appChangeNoticeCache != null) {
                val language = Locale.getDefault().language
                if (appChangeNoticeCache.isValid("com.lorrenia", 44, "2.10", language)) {
                    isNewAppAvailable = appChangeNoticeCache.response?.isNewAppReleased == true
                }
            }
            if (!isNewAppAvailable) {
                animatorSet.start()
                return@runCatching
            }

            val appChangeNotice = AppPreferences.getInstance(this).getAppChangeNoticeCache()?.response
            if (appChangeNotice == null) {
                animatorSet.start()
                return@runCatching
            }
            val releaseNoticeDialog = AppReleaseNoticeDialog(this, appChangeNotice)
            // The store button and dismiss both start the splash (the store button on return), so
            // startup goes on however the dialog is closed.
            releaseNoticeDialog.onAction = ChangeNoticeHandler(this, releaseNoticeDialog, animatorSet)
            releaseNoticeDialog.onDismiss = { animatorSet.start() }
            releaseNoticeDialog.show()
        }.getOrElse {
            runCatching {
                animatorSet.start()
            }
        }
    }

    override fun onDestroy() {
        // Steps run in order: the home flag is cleared, the WebView reference and list caches are
        // released, WebView cache clearing is handed to WorkManager, and super.onDestroy runs
        // last. Each step is wrapped so one failure does not skip the rest.
        runCatching { AppPreferences.getInstance(this).setAtHomeScreen(false) }
        runCatching {
            webViewRef = null
            ListViewCache.destroyAll()
        }
        runCatching {
            val webViewCacheRequest = OneTimeWorkRequestBuilder<ClearWebViewCacheWorker>().build()
            WorkManager.getInstance(applicationContext).beginWith(webViewCacheRequest).enqueue()
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Each flag is set back to false once read, so handling the same intent again does not
        // repeat the action.
        if (intent?.getBooleanExtra("shouldMoveToChannel", false) == true) {
            intent.putExtra("shouldMoveToChannel", false)
            // Without a channelLink the method returns here, so none of the later steps run for
            // this intent, setIntent included.
            val channelId = intent.getStringExtra("channelLink") ?: return
            EventBus.post(event = MoveToChannelEvent(channelId))
        }
        if (intent?.getBooleanExtra("shouldTimerSettingDialogDisplay", false) == true) {
            intent.putExtra("shouldTimerSettingDialogDisplay", false)
            runCatching {
                // The timer dialog is shown 400 ms later through the root view's message queue
                // rather than at once.
                binding.root.postDelayed({
                    TimerDialogLauncher(this).showTimerDialog(this.supportFragmentManager)
                }, 400)
            }
        }
        val intent2 = intent
        // Marks the intent as arriving through onNewIntent before the extras and link handlers
        // read it; handleIncomingIntent resets the mark when no link data is present.
        intent2?.putExtra("isFromOnNewIntent", true)
        handleIntentExtras(intent2)
        // setIntent must come before handleIncomingIntent, which reads this.intent rather than a
        // parameter. Passing null means no StartupTaskAction runs for later intents.
        this.setIntent(intent)
        handleIncomingIntent(null)
    }

    override fun onPause() {
        val appDatabase = AppPreferences.getInstance(this)
        // isMainVisible stays false while paused and is set back to true in onResume.
        PrefProvider.putBoolean(appDatabase.context, "isMainVisible", false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val appDatabase = AppPreferences.getInstance(this)
        PrefProvider.putBoolean(appDatabase.context, "isMainVisible", true)
        setFullscreen(window, false)
        saveUserLeaveHint(this, false)
        val viewModel = getViewModel()
        // Every resume requests update info again with a listener built with 0; only a success
        // listener is attached here.
        val updateTask = viewModel.getManager().appUpdateInfo
        val updateTaskListener = UpdateTaskListener(viewModel, 0)
        val mainThreadExecutor: Executor = TaskExecutors.MAIN_THREAD
        updateTask.addOnSuccessListener(mainThreadExecutor, updateTaskListener)
        runCatching {
            // Runs and then clears the one-shot callback; runCatching keeps a throwing callback
            // from breaking onResume.
            resumeCallback?.invoke()
            resumeCallback = null
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        saveUserLeaveHint(this)

        // Use handler to post the service start after a delay
        Handler(Looper.getMainLooper()).postDelayed({
            // One second after the user leaves, TimerService is started with ACTION_CHECK_PLAYER.
            val context = applicationContext
            context.startService(
                Intent(context, TimerService::class.java)
                    .setAction("ACTION_CHECK_PLAYER")
            )
        }, 1000)
    }

    fun getViewModel(): UpdateChecker {
        return updateChecker
    }

    fun handleIncomingIntent(startupTaskAction: (() -> Unit)?) {
        // The link source depends on the action: VIEW uses the intent's data URI, SEND parses
        // EXTRA_TEXT as a URI, and any other action gives no link.
        val intentAction = intent.action
        var data = intent.data
        val extraText = intent.getStringExtra("android.intent.extra.TEXT")

        try {
            when (intentAction) {
                "android.intent.action.VIEW" -> data = intent.getData()
                "android.intent.action.SEND" -> data = Uri.parse(extraText)
                else -> data = null
            }
        } catch (e1: Throwable) {
            // A SEND without text makes Uri.parse throw on null; that and any other failure count
            // as no link, which leads to the dynamic-link lookup below.
            data = null
        }

        if (data != null) {
            try {
                val fragment = ViewUtilsHolder.currentFragment(this)
                // Navigation needs a BaseFragment; if the current fragment is not one, navigation
                // is skipped but startupTaskAction still runs.
                val baseFragment = if (fragment is BaseFragment<*>) {
                    fragment
                } else {
                    null
                }
                val result = DynamicLinkResult(data)
                // Carries the flag set by onNewIntent into the navigation result.
                result.isFromOnNewIntent = intent.getBooleanExtra("isFromOnNewIntent", false)
                baseFragment?.navigate(result.convertTo())
                // A throw anywhere in this block is swallowed, and startupTaskAction then does not
                // run.
                startupTaskAction?.invoke()
            } catch (e2: Throwable) {
            }
        } else {
            val intent = this.intent
            // The flag is read and then reset on the stored intent, so a later call not preceded
            // by onNewIntent sees false.
            val isFromOnNewIntent = intent?.getBooleanExtra("isFromOnNewIntent", false) ?: false
            this.getIntent()?.putExtra("isFromOnNewIntent", false)
            // The success and failure listeners both receive startupTaskAction, and the completion
            // listener is given this activity.
            try {
                // No deep link in the intent: look for a Firebase dynamic link
                FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(getIntent())
                    .addOnSuccessListener(DynamicLinkSuccessListener(startupTaskAction, this, isFromOnNewIntent))
                    .addOnFailureListener(DynamicLinkFailureListener(startupTaskAction))
                    .addOnCompleteListener(AppDelegatingCallback(this))
            } catch (e3: Throwable) {
            }
        }
    }

    fun handleIntentExtras(intent: Intent?) {
        // A notification tap first cancels all scheduled alarms and resets its flag. If there is
        // no NotificationData under "data", the method returns here, skipping the timer and player
        // steps below.
        val isFromNotification = intent?.getBooleanExtra("isFromNotification", false) == true
        if (isFromNotification) {
            AlarmScheduler(applicationContext).cancelAll()
            intent?.putExtra("isFromNotification", false)
            val pushEventData = intent?.getParcelableExtra<NotificationData>("data") ?: return
            pushEventData.toString()
            // Local pushes log LOCAL_PUSH_CLICK. Remote pushes with an id other than -1 log
            // PUSH_CLICK with that id plus an Adjust event. An id of -1 with landing type EVENT
            // sends that type's own click event instead.
            if (pushEventData.isLocal) {
                Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.LOCAL_PUSH_CLICK))
            } else {
                val pushId = pushEventData.id
                if (pushId != -1L) {
                    Analytics.logEvent(
                        Analytics.createEvent(
                            AnalyticsEvent.PUSH_CLICK,
                            Pair("pushId", pushId.toString())
                        )
                    )
                    Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN_PUSH_CLICK"))
                } else if (pushEventData.landingType == LandingType.EVENT) {
                    pushEventData.pushEventType()?.sendClickEvent()
                }
            }

            // The current fragment navigates to the action built from the push's landing type and
            // link; if no BaseFragment is showing, no navigation happens.
            runCatching {
                val fragment = ViewUtilsHolder.currentFragment(this)
                val baseFragment = if (fragment is BaseFragment<*>) {
                    fragment
                } else {
                    null
                }
                if (baseFragment != null) {
                    val landingType = pushEventData.landingType
                    landingType.toString()
                    val landingExtra = pushEventData.landingLink
                    baseFragment.navigate(baseFragment.createLandingAction(landingType, landingExtra, true))
                }
            }
        }
        if (intent?.getBooleanExtra("shouldPopUpTimerInfoDialog", false) == true) {
            intent.putExtra("shouldPopUpTimerInfoDialog", false)
            // Looks for an attached TimerInfoDialog, so ShowTimerEvent is posted only when none is
            // already in the fragment manager.
            var fragment: TimerInfoDialog? = null
            runCatching {
                fragment = supportFragmentManager.fragments.filterIsInstance<TimerInfoDialog>().firstOrNull()
            }
            if (fragment == null) {
                // Ask through the event bus for the timer info to be shown
                runCatching {
                    EventBus.post(event = ShowTimerEvent())
                }
            }
        }

        // Return to the player
        if (intent?.getBooleanExtra("shouldReturnToPlayerActivity", false) == true) {
            intent.putExtra("shouldReturnToPlayerActivity", false)
            // The timer service is stopped before the player is relaunched with the intent's
            // request, which is marked launchedByTimer.
            TimerService.requestStop(this, false)

            // Get request from intent and launch player
            runCatching {
                val request = intent.getParcelableExtra<YouTubePlayRequest>("request")
                if (request != null) {
                    request.launchedByTimer = true
                    request.toString()
                    YouTubePlayerView.launch(this, request, false)
                }
            }
        }
    }
}
