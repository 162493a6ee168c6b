/*
 * Runs a fixed chain of startup prompts: a tutorial, an invite video notice, a login prompt, a
 * review prompt, a share prompt, a server notice and a timer tooltip. Writing a Flow into
 * flowState triggers flowCallback. The callback asks that step's shouldShow; if it passes, the
 * step's dialog is shown, and if not, the next flow is written at once. Each dialog's callbacks
 * write the following flow back into flowState, so the chain advances one step at a time until
 * TIMER_TOOLTIP yields null. The lifecycle hooks record the step at pause and push the chain
 * forward on resume when that step built nothing. Several shouldShow implementations write
 * preferences, so evaluating a step counts as a view even when nothing appears.
 */
package com.lorrenia.dialog

import androidx.fragment.app.FragmentActivity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import app.ui.NoticeDialog
import app.ui.PlayVideoLeadingDialog
import app.ui.PromptDialog
import app.ui.ShareDialog
import app.util.dpToPx
import com.google.gson.JsonParseException
import com.lorrenia.LoginActivity
import com.lorrenia.R
import com.lorrenia.provider.PrefProvider
import com.lorrenia.response.NoticeResponse
import com.lorrenia.timer.TimerTooltip
import java.io.IOException
import java.util.EnumMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException
import app.imageutil.AppPreferences
import settings.isYes
import lorrenia.api.ApiResponseWrapper
import lorrenia.api.DeviceInfoServiceConfig
import tutorial.TutorialDialogFragment

/**
 * The same context is handed to every step; steps that show fragment dialogs need it to be a
 * FragmentActivity, and skip ahead when it is not.
 */
@Suppress("HardCodedStringLiteral")
class DialogFlowManager(val context: Context) : LifecycleObserver {
    /**
     * Holds the step currently in play. Writing value is main-thread only, which is why the
     * network steps launch on Dispatchers.Main before calling back.
     */
    val flowState: MutableLiveData<Flow?> = MutableLiveData()
    /**
     * Views that a step can anchor to, keyed by step. Of the steps here, only TIMER_TOOLTIP reads
     * its entry, and without one it ends the chain. Cleared in onDestroy.
     */
    val dialogViews: MutableMap<Flow, View> = EnumMap(Flow::class.java)

    /**
     * Passed to every step. TIMER_TOOLTIP needs it non-null, and onDestroy unregisters this
     * manager from its lifecycle.
     */
    var lifecycleOwner: LifecycleOwner? = null
    var isStarted = false
    var isPaused = false
    /**
     * Step in play at the last pause; onResume consumes it and clears it.
     */
    var savedFlow: Flow? = null
    /**
     * Object a step reported through onDialogInit. It is cleared on every dispatch, so a non-null
     * value means the current step has built a dialog or popup.
     */
    var pendingResult: Any? = null
    /**
     * True from the moment showDialog is called until the next dispatch. This also covers async
     * steps whose coroutine has not yet built anything.
     */
    private var isShowingStep = false

    // Each step either shows its dialog or moves straight on to the next one
    val flowCallback: Observer<Flow?> = Observer { flow ->
        pendingResult = null
        // Reset before anything else, so a dialog left over from the previous step cannot make
        // onResume believe this step built one.
        isShowingStep = false
        // Null marks the end of the chain; it comes from TIMER_TOOLTIP's nextFlow or from its
        // onDialogDismissed(null).
        if (flow == null) return@Observer
        if (flow.shouldShow(context)) {
            isShowingStep = true
            // onDialogInit records the dialog. The other two callbacks both write the given flow
            // into flowState, which re-enters this observer for that step, so they differ only in
            // when a step chooses to call them.
            flow.showDialog(
                context,
                dialogViews[flow],
                lifecycleOwner,
                { pendingResult = it },
                { flowState.value = it },
                { flowState.value = it }
            )
        } else {
            // Skipped steps chain within the same call. For example, if only NOTICE applies,
            // writing TUTORIAL evaluates TUTORIAL, PLAY_VIDEO_LEADING, LOGIN_LEADING, REVIEW and
            // SHARE in turn before NOTICE starts its request, and each evaluation still runs its
            // preference writes.
            flowState.value = flow.nextFlow()
        }
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Read once, because savedFlow is cleared below whichever branch is taken.
        val saved = savedFlow

        // pendingResult is non-null only if the current step built a dialog. That dialog's own
        // callbacks move the chain on, so it is only advanced here when nothing was built, no step
        // is still building one and the chain has not moved on since the pause.
        if (saved != null) {
            // No dialog was left open while paused: continue with the next flow
            if (pendingResult == null && !isShowingStep && flowState.value == saved) {
                // With no dialog callback pending, nothing else would move the chain past the
                // saved step.
                flowState.value = saved.nextFlow()
            }
            // Cleared even when no advance happened, so a later resume without a pause does not
            // act on a stale step.
            savedFlow = null
        }
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Null if the chain has ended or never started, which makes the next onResume do nothing.
        savedFlow = flowState.value
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Dropping the views means that any later run reaching TIMER_TOOLTIP finds no anchor and
        // ends the chain.
        dialogViews.clear()
        lifecycleOwner?.lifecycle?.removeObserver(this)
    }

    /**
     * Each constant decides in shouldShow whether it applies, names in nextFlow the step to use
     * when skipped, and in showDialog builds its UI and reports the next step through the
     * callbacks.
     */
    enum class Flow {
        TUTORIAL {
            override fun shouldShow(context: Context): Boolean {
                return when {
                    // Qualifies on an open count of 0 or 1; from the second open on, the step is
                    // skipped.
                    AppPreferences.getInstance(context).openCount <= 1 -> true
                    else -> false
                }
            }

            override fun nextFlow(): Flow {
                return Flow.PLAY_VIDEO_LEADING
            }

            override fun showDialog(
                context: Context,
                dialogView: View?,
                lifecycleOwner: LifecycleOwner?,
                onDialogInit: (Any) -> Unit,
                onDialogDismissed: (Flow?) -> Unit,
                onDialogShown: (Flow?) -> Unit
            ) {
                // Fragment dialogs need a FragmentActivity; with any other context the step passes
                // straight on.
                val fragmentManager = (context as? FragmentActivity)?.supportFragmentManager
                if (fragmentManager == null) {
                    onDialogDismissed(Flow.PLAY_VIDEO_LEADING)
                    return
                }
                TutorialDialogFragment().also {
                    onDialogInit(it)
                    // Only the fragment's onFinish advances the chain. Because the fragment is
                    // already recorded as pendingResult, onResume leaves the chain to it.
                    it.onFinish = { onDialogDismissed(Flow.PLAY_VIDEO_LEADING) }
                    it.show(fragmentManager, "TutorialDialog")
                }
            }
        },
        PLAY_VIDEO_LEADING {
            override fun shouldShow(context: Context): Boolean {
                // Applies only when both invite flags are set; otherwise it returns false without
                // writing anything.
                return if (PrefProvider.getBoolean(AppPreferences.getInstance(context).context, "isInstalledByInviteDeepLink", false)
                    && PrefProvider.getBoolean(
                        AppPreferences.getInstance(context).context,
                        "isInviteDeepLinkReceived",
                        false
                    )
                ) {
                    if (AppPreferences.getInstance(context).isVideoPlayedByLeadingDialog) {
                        return false
                    }

                    // -1 marks the first open time as unset, so the step is shown without the time
                    // check.
                    if (AppPreferences.getInstance(context).playVideoLeadingDialogFirstOpenTime == -1L) {
                        return true
                    }

                    // abs counts a clock set backwards as elapsed time. toHours truncates, so
                    // 23h59m gives 23 and passes, while 24h01m gives 24 and expires.
                    val timerDiffHours =
                        TimeUnit.MILLISECONDS.toHours(
                            abs(
                                System.currentTimeMillis() -
                                        AppPreferences.getInstance(context).playVideoLeadingDialogFirstOpenTime
                            )
                        )

                    // On expiry it clears the invite device id, the received flag and the
                    // installed flag, so later opens fail the outer check and never reach the time
                    // check again.
                    return (timerDiffHours < 24).also {
                        if (!it) {
                            AppPreferences.getInstance(context).setInviteDeepLinkDeviceId("")
                            AppPreferences.getInstance(context).setInviteDeepLinkReceived(false)
                            PrefProvider.putBoolean(AppPreferences.getInstance(context).context,
                                "isInstalledByInviteDeepLink",
                                false
                            )
                        }
                    }
                } else {
                    return false
                }
            }

            override fun nextFlow(): Flow {
                return Flow.LOGIN_LEADING
            }

            override fun showDialog(
                context: Context,
                dialogView: View?,
                lifecycleOwner: LifecycleOwner?,
                onDialogInit: (Any) -> Unit,
                onDialogDismissed: (Flow?) -> Unit,
                onDialogShown: (Flow?) -> Unit
            ) {
                CoroutineScope(Dispatchers.Main).launch {
                    val nextFlow = Flow.LOGIN_LEADING
                    val fragmentManager = (context as? FragmentActivity)?.supportFragmentManager
                    if (fragmentManager == null) {
                        onDialogDismissed(nextFlow)
                        return@launch
                    }
                    // Every outcome is folded into one wrapper. A null body gives
                    // EMPTY_RESPONSE_ERROR, a resultYn that is not yes gives API_FAILURE_ERROR
                    // while still carrying the entity, and anything else gives SUCCESS.
                    val result: ApiResponseWrapper<NoticeResponse> = try {
                        val response =
                            DeviceInfoServiceConfig.createService(context)
                                .fetchEventNotice("2.10", Locale.getDefault().language)
                        val responseBody = response.body()

                        when {
                            responseBody == null -> ApiResponseWrapper(
                                isSuccessful = false,
                                status = ApiResponseWrapper.ResponseStatus.EMPTY_RESPONSE_ERROR,
                                exception = null,
                                data = null
                            )
                            !responseBody.resultYn.isYes() -> ApiResponseWrapper(
                                isSuccessful = false,
                                status = ApiResponseWrapper.ResponseStatus.API_FAILURE_ERROR,
                                exception = null,
                                data = responseBody.entity
                            )
                            else -> ApiResponseWrapper(
                                isSuccessful = true,
                                status = ApiResponseWrapper.ResponseStatus.SUCCESS,
                                exception = null,
                                data = responseBody.entity
                            )
                        }
                    } catch (throwable: Throwable) {
                        // IO and HTTP failures map to HTTP_ERROR, JSON failures to PARSING_ERROR,
                        // and everything else to OTHER_ERROR; the throwable is kept, but no data.
                        val status = when (throwable) {
                            is IOException, is HttpException -> ApiResponseWrapper.ResponseStatus.HTTP_ERROR
                            is JsonParseException -> ApiResponseWrapper.ResponseStatus.PARSING_ERROR
                            else -> ApiResponseWrapper.ResponseStatus.OTHER_ERROR
                        }
                        ApiResponseWrapper(
                            isSuccessful = false,
                            status = status,
                            exception = throwable,
                            data = null
                        )
                    }

                    val data = result.data
                    when {
                        // Any unsuccessful result, including API_FAILURE_ERROR with an entity
                        // attached, skips to LOGIN_LEADING without a dialog.
                        !result.isSuccessful -> {
                            onDialogDismissed(nextFlow)
                        }
                        // A successful response whose entity is null is also skipped.
                        data == null -> {
                            onDialogDismissed(nextFlow)
                        }
                        // A stopped screen gets this step again once it starts.
                        fragmentManager.isStateSaved || fragmentManager.isDestroyed -> {
                            onDialogDismissed(PLAY_VIDEO_LEADING)
                        }
                        else -> {
                            // The dialog is recorded, and both onShown and onDismissed advance to
                            // LOGIN_LEADING. The chain therefore moves on as soon as the dialog
                            // appears, without waiting for it to close.
                            PlayVideoLeadingDialog(data).apply {
                                onDialogInit(this)
                                onShown = {
                                    onDialogDismissed(nextFlow)
                                }
                                onDismissed = {
                                    onDialogDismissed(nextFlow)
                                }
                                show(fragmentManager, "PlayVideoLeadingDialog")
                            }
                        }
                    }
                }
            }
        },
        LOGIN_LEADING {
            override fun shouldShow(context: Context): Boolean {
                return when {
                    // Qualifies only on exactly the second open, and only while isYoutubeLogin is
                    // false.
                    AppPreferences.getInstance(context).openCount == 2 && !AppPreferences.getInstance(context).isYoutubeLogin -> true
                    else -> false
                }
            }

            override fun nextFlow(): Flow = Flow.REVIEW
            override fun showDialog(
                context: Context,
                dialogView: View?,
                lifecycleOwner: LifecycleOwner?,
                onDialogInit: (Any) -> Unit,
                onDialogDismissed: (Flow?) -> Unit,
                onDialogShown: (Flow?) -> Unit
            ) {
                // The primary action advances to REVIEW and then opens LoginActivity; the
                // secondary action only advances. Either way REVIEW is evaluated next.
                PromptDialog(context, false, 1)
                    .apply {
                        onDialogInit(this)

                        primaryAction = {
                            onDialogShown(Flow.REVIEW)
                            context.startActivity(Intent(context, LoginActivity::class.java))
                        }

                        secondaryAction = { onDialogDismissed(Flow.REVIEW) }
                        show()
                    }
            }
        },
        REVIEW {
            override fun shouldShow(context: Context): Boolean {
                val openCount = AppPreferences.getInstance(context).openCount
                return run {
                    when {
                        // Only opens 5 and 10 qualify. Each has its own seen flag, so the prompt
                        // can appear once at each of them unless reviewClicked is set.
                        !(openCount == 5 || openCount == 10) -> false
                        else -> {
                            val viewKey = if (openCount == 10) "reviewSecondView" else "reviewFirstView"
                            if (PrefProvider.getBoolean(AppPreferences.getInstance(context).context, "reviewClicked", false)) {
                                false
                            } else if (PrefProvider.getBoolean(context, viewKey, false)) {
                                false
                            } else {
                                // The flag is set inside shouldShow, so evaluating the step alone
                                // uses up that open's chance, whatever the user then does.
                                PrefProvider.putBoolean(context, viewKey, true)
                                true
                            }
                        }
                    }
                }
            }

            override fun nextFlow(): Flow = Flow.SHARE
            override fun showDialog(
                context: Context,
                dialogView: View?,
                lifecycleOwner: LifecycleOwner?,
                onDialogInit: (Any) -> Unit,
                onDialogDismissed: (Flow?) -> Unit,
                onDialogShown: (Flow?) -> Unit
            ) {
                PromptDialog(context, false, 2)
                    .apply {
                        onDialogInit(this)

                        // reviewClicked blocks REVIEW for good and makes SHARE start counting. A
                        // failure to open the store page is swallowed, after the chain has already
                        // moved on.
                        primaryAction = {
                            onDialogShown(Flow.SHARE)
                            PrefProvider.putBoolean(AppPreferences.getInstance(context).context, "reviewClicked", true)
                            try {
                                context.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=com.lorrenia")
                                    )
                                )
                            } catch (throwable: Throwable) {
                            }
                        }

                        secondaryAction = { onDialogDismissed(Flow.SHARE) }
                        show()
                    }
            }
        },
        SHARE {
            override fun shouldShow(context: Context): Boolean {
                return run {
                    when {
                        PrefProvider.getBoolean(AppPreferences.getInstance(context).context, "shareClicked", false) -> false
                        else -> {
                            // The stored count grows only on evaluations made after reviewClicked
                            // or reviewSecondView is set. For example, a stored 4 becomes 5 and is
                            // written back before the check below.
                            var shareCount = PrefProvider.getInt(AppPreferences.getInstance(context).context, "shareCount", 0)
                            when {
                                PrefProvider.getBoolean(
                                    AppPreferences.getInstance(context).context,
                                    "reviewClicked",
                                    false
                                )
                                        || PrefProvider.getBoolean(
                                    context,
                                    "reviewSecondView",
                                    false
                                ) -> {
                                    shareCount++
                                    PrefProvider.putInt(AppPreferences.getInstance(context).context,
                                        "shareCount",
                                        shareCount
                                    )
                                }
                            }

                            when {
                                // The step shows at a count of 5 or 10. The first time, with
                                // shareView unset, it sets shareView and stores 0. Counting then
                                // restarts: it shows again at 5 and at 10 without any reset, and
                                // never after 10.
                                !(shareCount == 5 || shareCount == 10) -> false
                                else -> {
                                    if (!PrefProvider.getBoolean(AppPreferences.getInstance(context).context, "shareView", false)) {
                                        PrefProvider.putBoolean(AppPreferences.getInstance(context).context,
                                            "shareView",
                                            true
                                        )
                                        PrefProvider.putInt(AppPreferences.getInstance(context).context, "shareCount", 0)
                                    }
                                    true
                                }
                            }
                        }
                    }
                }
            }

            override fun nextFlow(): Flow = Flow.NOTICE
            override fun showDialog(
                context: Context,
                dialogView: View?,
                lifecycleOwner: LifecycleOwner?,
                onDialogInit: (Any) -> Unit,
                onDialogDismissed: (Flow?) -> Unit,
                onDialogShown: (Flow?) -> Unit
            ) {
                ShareDialog(context, false, 1).apply {
                    onDialogInit(this)

                    // Here onDismiss is the share action. It sets shareClicked, which stops SHARE
                    // permanently, then opens a text-share chooser; a failure to launch it is
                    // ignored.
                    onDismiss = {
                        onDialogShown(Flow.NOTICE)
                        PrefProvider.putBoolean(AppPreferences.getInstance(context).context, "shareClicked", true)
                        val shareMessage = context.getString(R.string.share_message)
                        try {
                            context.startActivity(
                                Intent.createChooser(
                                    Intent(Intent.ACTION_SEND).setType("text/plain")
                                        .putExtra(Intent.EXTRA_TEXT, shareMessage),
                                    "\uACF5\uC720 \uC635\uC158\uC744 \uC120\uD0DD\uD558\uC138\uC694"
                                )
                            )
                        } catch (throwable: Throwable) {
                        }
                    }
                    // Cancelling advances to NOTICE without setting shareClicked, so counting goes
                    // on.
                    cancel = { onDialogDismissed(Flow.NOTICE) }
                    show()
                }
            }
        },
        NOTICE {
            // With the default of 0, the notice is checked unless a future ignore time has been
            // stored.
            override fun shouldShow(context: Context): Boolean =
                System.currentTimeMillis() > PrefProvider.getLong(AppPreferences.getInstance(context).context, "noticeDialogIgnoreTime", 0L)

            override fun nextFlow(): Flow = Flow.TIMER_TOOLTIP
            override fun showDialog(
                context: Context,
                dialogView: View?,
                lifecycleOwner: LifecycleOwner?,
                onDialogInit: (Any) -> Unit,
                onDialogDismissed: (Flow?) -> Unit,
                onDialogShown: (Flow?) -> Unit
            ) {
                // Every failure path, including any throwable caught below, ends at TIMER_TOOLTIP
                // without a dialog.
                CoroutineScope(Dispatchers.Main).launch {
                    val nextFlow = Flow.TIMER_TOOLTIP
                    try {
                        val response = DeviceInfoServiceConfig.createService(context)
                            .fetchNotice("2.10", Locale.getDefault().language)
                        when {
                            !response.isSuccessful -> {
                                onDialogDismissed(nextFlow)
                                return@launch
                            }
                            else -> {
                                val body = response.body()
                                when {
                                    body == null -> onDialogDismissed(nextFlow)
                                    !body.resultYn.isYes() -> onDialogDismissed(nextFlow)
                                    else -> {
                                        when (val data = body.entity) {
                                            null -> onDialogDismissed(nextFlow)
                                            else -> {
                                                val currentTimeMillis =
                                                    System.currentTimeMillis()
                                                val startTime = data.startDatetimestamp
                                                val endTime = data.endDatetimestamp
                                                when {
                                                    // The window is inclusive at both ends and compared
                                                    // directly with System.currentTimeMillis, so the
                                                    // timestamps are expected in epoch milliseconds.
                                                    !(currentTimeMillis in startTime..endTime) -> onDialogDismissed(nextFlow)
                                                    else -> {
                                                        val fragmentManager =
                                                            (context as? FragmentActivity)?.supportFragmentManager
                                                        if (fragmentManager == null) {
                                                            onDialogDismissed(nextFlow)
                                                        } else {
                                                            // The dialog is recorded; onShown and onDismissed
                                                            // both advance to TIMER_TOOLTIP.
                                                            NoticeDialog(data).apply {
                                                                onDialogInit(this)
                                                                onShown = {
                                                                    onDialogShown(nextFlow)
                                                                }
                                                                onDismissed = {
                                                                    onDialogDismissed(
                                                                        nextFlow
                                                                    )
                                                                }
                                                                show(fragmentManager, "NoticeDialog")
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        onDialogDismissed(nextFlow)
                    }
                }
            }
        },
        TIMER_TOOLTIP {
            override fun shouldShow(context: Context): Boolean {
                // The stored count goes up only while it is at most 3 and the timer button has not
                // been clicked. Reading 0, 1, 2 and 3 gives new counts 1, 2, 3 and 4, and only the
                // third evaluation returns true. From 4 on, nothing changes, so the tooltip
                // appears at most once.
                val count = PrefProvider.getInt(AppPreferences.getInstance(context).context, "timerCheckCount", 0)
                val shouldShow = when {
                    count <= 3 && !PrefProvider.getBoolean(AppPreferences.getInstance(context).context, "hasTimerButtonClicked", false) -> {
                        val preferences = AppPreferences.getInstance(context)
                        PrefProvider.putInt(
                            preferences.context,
                            "timerCheckCount",
                            PrefProvider.getInt(preferences.context, "timerCheckCount", 0) + 1
                        )
                        count + 1 == 3
                    }
                    else -> false
                }
                return shouldShow
            }

            // Null ends the chain after the tooltip.
            override fun nextFlow(): Flow? = null

            override fun showDialog(
                context: Context,
                dialogView: View?,
                lifecycleOwner: LifecycleOwner?,
                onDialogInit: (Any) -> Unit,
                onDialogDismissed: (Flow?) -> Unit,
                onDialogShown: (Flow?) -> Unit
            ) {
                when {
                    // The tooltip needs an anchor view from dialogViews and an owner; if either is
                    // missing, the chain ends.
                    dialogView == null || lifecycleOwner == null -> onDialogDismissed(null)
                    else -> TimerTooltip(dialogView, lifecycleOwner).apply {
                        // The popup is recorded, so onResume will not advance past it.
                        onDialogInit(popup)
                        onDismiss = { onDialogDismissed(null) }
                        try {
                            val root = anchorView.rootView
                            // Align the tooltip's right edge under the anchor's right edge, nudged by 7dp
                            val x = anchorView.width + anchorLocation[0] - layout.measuredWidth +
                                    7.0f.dpToPx(this.context)
                            val y = anchorLocation[1] + anchorView.height -
                                    7.0f.dpToPx(this.context)
                            // For example, with the anchor at x=600, y=200, a size of 48 by 48, a
                            // layout 300 wide and 7dp converting to 14px, x = 48 + 600 - 300 + 14
                            // = 362 and y = 200 + 48 - 14 = 234.
                            popup.showAtLocation(
                                root, Gravity.NO_GRAVITY, x.roundToInt(), y.roundToInt()
                            )
                        } catch (throwable: Throwable) {
                            // Any failure while measuring or showing runs the same dismiss
                            // handler, which ends the chain with null.
                            onDismiss?.invoke()
                        }
                    }
                }
            }
        };

        /**
         * Called once per dispatch of this step; some implementations write preferences, so each
         * call has lasting effects.
         */
        abstract fun shouldShow(context: Context): Boolean

        /**
         * The step used when shouldShow is false; null ends the chain.
         */
        abstract fun nextFlow(): Flow?

        abstract fun showDialog(
            context: Context,
            dialogView: View?,
            lifecycleOwner: LifecycleOwner?,
            onDialogInit: (Any) -> Unit,
            onDialogDismissed: (Flow?) -> Unit,
            onDialogShown: (Flow?) -> Unit
        )
    }
}
