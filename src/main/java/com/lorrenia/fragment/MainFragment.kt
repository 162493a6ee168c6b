/*
 * Hosts the home screen's swipeable tab pager, its tab strip and its toolbar buttons, and reacts
 * to app-wide events posted on EventBus. updateTabs builds the tab list from the login preference,
 * three tabs plus a history tab when logged in, and keeps the pager adapter and the tab-strip
 * labels in step; onResume rebuilds them when the login state has changed. onViewCreated wires the
 * pager and starts one EventBus collector per event type in the view's lifecycle scope, so each
 * collector stops with the view. The paused flag, set in onPause and cleared in onResume, decides
 * whether the timer-complete dialog may appear, and both paths first dismiss any open timer
 * dialogs.
 */
package com.lorrenia.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.coroutineScope
import androidx.viewpager2.widget.ViewPager2
import home.adapters.MainPagerAdapter
import analytics.Analytics
import analytics.AnalyticsEvent
import app.fragment.BaseFragment
import app.fragment.NavClickListener
import app.binding.EventBus
import app.channels.Checkable
import com.lorrenia.R
import com.lorrenia.dialog.DialogFlowManager
import com.lorrenia.list.YouTubeListView
import com.lorrenia.provider.PrefProvider
import com.lorrenia.timer.TimerService
import app.binding2.MainPagerBindingBase
import app.events.BannerClickEvent
import events.TimerCompleteEvent
import events.ChannelListLandingEvent
import events.ListSelectedEvent
import app.events.PremiumBannerClickEvent
import events.PromptEvent
import app.events.RefreshRequestedEvent
import app.events.SubscribedChannelEvent
import app.events.TimerRunningStateChangeEvent
import events.StartupCompletedEvent
import app.imageutil.getFragmentContext
import app.imageutil.setOnSafeClickListener
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.premium.PremiumBenefitDialog
import app.imageutil.AppPreferences
import timer.ui.TimerSettingDialog
import timer.ui.TimerDialogLauncher
import timer.ui.TimerInfoDialog

class MainFragment : BaseFragment<MainPagerBindingBase>() {

    /**
     * Created in onCreate with the host activity, so it already exists when onViewCreated
     * registers the timer button into it; the StartupCompletedEvent handler still checks
     * isInitialized before using it.
     */
    lateinit var dialogFlowManager: DialogFlowManager

    /**
     * Login state as last applied to the tabs; onResume compares it with the current preference to
     * decide whether the tabs must be rebuilt.
     */
    private var historyEnabled: Boolean = false

    override fun shouldInitNavController() = true

    /**
     * True only when the pager shows the first tab and that page's fragment is Checkable and
     * reports checked; a non-Checkable fragment, or no fragment under that tag, gives false.
     */
    val isCurrentPageVisible: Boolean
        get() {
            // The "f" plus index tag is the tag ViewPager2's FragmentStateAdapter gives the page
            // fragments it adds, so this finds the live fragment of the current page.
            return currentTabIndex == FIRST_TAB_INDEX &&
                    (childFragmentManager.findFragmentByTag("f$currentTabIndex") as? Checkable)?.isChecked() ?: false
        }

    /**
     * Falls back to FIRST_TAB_INDEX when there is no binding, for example after onDestroyView.
     */
    val currentTabIndex: Int
        get() = binding?.viewPager?.currentItem ?: FIRST_TAB_INDEX

    override fun getLayoutId() = R.layout.fragment_main

    /**
     * Rebuilds the pager's tab list and the tab-strip labels from the current login preference;
     * with refresh true it also posts a RefreshRequestedEvent so pages can reload.
     */
    fun updateTabs(refresh: Boolean) {
        // Does nothing when no view binding exists.
        val b = binding ?: return
        val isLoggedIn = AppPreferences.getInstance(requireContext()).isYoutubeLogin

        val list = mutableListOf(
            YouTubeListView.ListTab.RECOMMEND,
            YouTubeListView.ListTab.TRENDING,
            YouTubeListView.ListTab.SUBSCRIPTIONS,
        )
        // Order matters: the labels set below must line up with this list, giving 4 tabs when
        // logged in and 3 otherwise, with history always last.
        if (isLoggedIn) {
            list.add(YouTubeListView.ListTab.HISTORY)
        }

        (b.viewPager.adapter as? MainPagerAdapter)?.run {
            // The adapter's list is replaced in place and then notifyDataSetChanged; the refresh
            // event is posted only when the adapter is a MainPagerAdapter.
            tabs.clear()
            tabs.addAll(list)
            notifyDataSetChanged()

            if (refresh) {
                EventBus.post(event = RefreshRequestedEvent())
            }
        }

        // Labels follow the tab list order: home, trend, subscription, and history only in the
        // logged-in branch.
        if (isLoggedIn) {
            b.viewPagerTab.setTabs(
                getString(R.string.tab_menu_home),
                getString(R.string.tab_menu_trend),
                getString(R.string.tab_menu_subscription),
                getString(R.string.history),
            )
        } else {
            b.viewPagerTab.setTabs(
                getString(R.string.tab_menu_home),
                getString(R.string.tab_menu_trend),
                getString(R.string.tab_menu_subscription),
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        context.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Seeds historyEnabled so the first onResume sees no change and does not rebuild the tabs
        // that onViewCreated has just built.
        historyEnabled = AppPreferences.getInstance(requireContext()).isYoutubeLogin
        dialogFlowManager = DialogFlowManager(requireActivity())
    }

    /**
     * Detaching the adapter and the tab strip's pager before super drops their links to this view;
     * onViewCreated creates a fresh adapter for every new view.
     */
    override fun onDestroyView() {
        binding?.run {
            viewPager.adapter = null
            viewPagerTab.pager = null
        }
        view?.setTag(null)
        super.onDestroyView()
    }

    /**
     * Read by the TimerCompleteEvent handler so the completion dialog is not shown while
     * paused.
     */
    private var paused: Boolean = false
    /**
     * Dismisses any open timer info or timer setting dialog, looking in this fragment's child
     * manager first and then in the parent manager; a failed lookup just yields null.
     */
    override fun onPause() {
        super.onPause()
        // Set before the dialogs are dismissed, so a TimerCompleteEvent handled while paused shows
        // no completion dialog.
        paused = true

        try {
            val infoDialog = try {
                childFragmentManager.fragments.filterIsInstance<TimerInfoDialog>().firstOrNull()
                    ?: parentFragmentManager.fragments.filterIsInstance<TimerInfoDialog>().firstOrNull()
            } catch (e: Throwable) {
                null
            }
            infoDialog?.dismiss()

            val timerDialog = try {
                childFragmentManager.fragments.filterIsInstance<TimerSettingDialog>().firstOrNull()
                    ?: parentFragmentManager.fragments.filterIsInstance<TimerSettingDialog>().firstOrNull()
            } catch (e: Throwable) {
                null
            }
            timerDialog?.dismiss()
        } catch (e: Throwable) {
        }
    }

    override fun onResume() {
        super.onResume()

        val isLoggedIn = AppPreferences.getInstance(requireContext()).isYoutubeLogin
        // Example: logged out at onCreate (false) and logged in now (true), so historyEnabled
        // becomes true and updateTabs(true) adds the history tab and posts a refresh.
        if (historyEnabled != isLoggedIn) {
            historyEnabled = isLoggedIn
            updateTabs(true)
        }

        // Cleared after any tab rebuild, so completion dialogs may show again from here on.
        paused = false

        try {
            val context = this.context
            if (context != null) {
                // Sends ACTION_CHECK_RUNNING_STATE to TimerService on every resume; the timer
                // button icon changes only when a TimerRunningStateChangeEvent arrives, handled
                // below.
                context.startService(
                    Intent(context, TimerService::class.java)
                        .setAction("ACTION_CHECK_RUNNING_STATE")
                )
            }
        } catch (e: Throwable) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return

        dialogFlowManager.run {
            // Maps the TIMER_TOOLTIP flow step to the timer button view in the manager's
            // dialogViews, before any StartupCompletedEvent can start the flow.
            dialogViews[DialogFlowManager.Flow.TIMER_TOOLTIP] = b.buttonTimer.also {
                DialogFlowManager.Flow.TIMER_TOOLTIP.toString()
                it.toString()
            }
        }

        b.viewPager.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = MainPagerAdapter(this@MainFragment)
            // A limit of 4 covers every page when at most four tabs exist, so switching tabs keeps
            // page fragments alive instead of recreating them.
            offscreenPageLimit = 4
        }
        // Looks the pager up by id through the fragment's root view rather than through the
        // binding.
        b.viewPagerTab.pager = this.view?.findViewById<ViewPager2>(R.id.view_pager)
        // When a tab loses selection, its page fragment, found by the same "f" plus index tag, is
        // unchecked if it is Checkable.
        b.viewPagerTab.tabSelectedUnit = { index, isSelected ->
            if (!isSelected) {
                (childFragmentManager.findFragmentByTag("f$index") as? Checkable)?.setChecked(false)
            }
        }

        // Search and more buttons share NavClickListener and differ only in the integer argument.
        b.buttonSearch.setOnClickListener(NavClickListener(this, 0))
        b.buttonMore.setOnClickListener(NavClickListener(this, 1))
        // 알람 클릭
        b.buttonTimer.setOnSafeClickListener {
            try {
                val context = getFragmentContext()
                if (context != null) {
                    try {
                        val prefs = AppPreferences.getInstance(context)
                        // Records hasTimerButtonClicked as true before opening the timer dialog,
                        // on every click.
                        PrefProvider.putBoolean(prefs.context, "hasTimerButtonClicked", true)
                        TimerDialogLauncher(context).showTimerDialog(childFragmentManager)
                    } catch (e: Throwable) {
                    }
                }
            } catch (e: Throwable) {
            }
        }

        // Initial build without refresh, since the adapter was just created and has nothing to
        // reload.
        updateTabs(false)

        // Every collector in this method uses the view lifecycle's scope, so it is cancelled in
        // onDestroyView and started again for a new view; catch only logs an upstream error, after
        // which that collector ends.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            EventBus.events
                .catch { it.printStackTrace() }
                .collect { event ->
                    when (event) {
                        is BannerClickEvent -> {
                            val landingType = event.banner.landingType
                            // Banners without a landing type are ignored; otherwise the landing
                            // type and id are turned into a navigation action with false as the
                            // third argument.
                            if (landingType != null) {
                                val landingId = event.banner.landingId
                                landingType.toString()
                                navigate(createLandingAction(landingType, landingId, false))
                            }
                        }

                        else -> Unit
                    }
                }
        }

        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            EventBus.events
                .catch { it.printStackTrace() }
                .collect { event ->
                    when (event) {
                        is ChannelListLandingEvent -> {
                            val landingType = event.landing.landingType
                            // Same handling as banner clicks: entries without a landing type are
                            // skipped.
                            if (landingType != null) {
                                val landingId = event.landing.landingId
                                landingType.toString()
                                navigate(createLandingAction(landingType, landingId, false))
                            }
                        }

                        else -> Unit
                    }
                }
        }

        // 튜토리얼 실행
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            EventBus.events
                .catch { it.printStackTrace() }
                .collect { event ->
                    when (event) {
                        is StartupCompletedEvent -> {
                            // Guards the lateinit field, which is read here from a coroutine.
                            if (::dialogFlowManager.isInitialized) {
                                val manager = dialogFlowManager
                                val owner = viewLifecycleOwner
                                // 한 번만 시작
                                if (!manager.isStarted) {
                                    manager.isStarted = true
                                    manager.lifecycleOwner = owner
                                    owner.lifecycle.addObserver(manager)
                                    // Observing with the view owner before setting TUTORIAL lets
                                    // flowCallback receive that first value.
                                    manager.flowState.observe(owner, manager.flowCallback)
                                    manager.flowState.value = DialogFlowManager.Flow.TUTORIAL
                                }
                            }
                        }

                        else -> Unit
                    }
                }
        }

        // 알람 표시 변경
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            EventBus.events
                .catch { it.printStackTrace() }
                .collect { event ->
                    when (event) {
                        is TimerRunningStateChangeEvent -> {
                            event.toString()
                            // Shows the alarm-on drawable while the timer runs and the alarm-off
                            // drawable otherwise.
                            b.buttonTimer.setImageResource(if (event.isRunning) R.drawable.ico_alarm_on_40_bk else R.drawable.ico_alarm_off_40_bk)
                        }

                        else -> Unit
                    }
                }
        }

        // 종료 다이얼로그 표시
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            EventBus.events
                .catch { it.printStackTrace() }
                .collect { event ->
                    when (event) {
                        is TimerCompleteEvent -> {
                            // Without a context nothing happens, not even the dismissals.
                            val context = getFragmentContext()
                            if (context != null) {
                                try {
                                    // 기존 bottom sheet 닫기
                                    val infoDialog = try {
                                        childFragmentManager.fragments.filterIsInstance<TimerInfoDialog>().firstOrNull()
                                            ?: parentFragmentManager.fragments.filterIsInstance<TimerInfoDialog>().firstOrNull()
                                    } catch (e: Throwable) {
                                        null
                                    }
                                    infoDialog?.dismiss()

                                    val timerDialog = try {
                                        childFragmentManager.fragments.filterIsInstance<TimerSettingDialog>().firstOrNull()
                                            ?: parentFragmentManager.fragments.filterIsInstance<TimerSettingDialog>().firstOrNull()
                                    } catch (e: Throwable) {
                                        null
                                    }
                                    timerDialog?.dismiss()

                                    // Both dialogs are dismissed in any case, but the completion
                                    // dialog is shown only while resumed; an event handled while
                                    // paused is not shown later.
                                    if (!paused) {
                                        // Both callbacks send ACTION_RESUME_VIDEO and call
                                        // requestStop with false; only the first one reopens the
                                        // timer setting dialog afterwards.
                                        TimerDialogLauncher(context).showTimerCompleteDialog(
                                            childFragmentManager,
                                            0,
                                            {
                                                context.startService(
                                                    Intent(context, TimerService::class.java)
                                                        .setAction("ACTION_RESUME_VIDEO"),
                                                )

                                                TimerService.requestStop(context, false)

                                                TimerDialogLauncher(context).showTimerDialog(
                                                    childFragmentManager,
                                                )
                                            },
                                            {
                                                context.startService(
                                                    Intent(context, TimerService::class.java)
                                                        .setAction("ACTION_RESUME_VIDEO"),
                                                )

                                                TimerService.requestStop(context, false)
                                            },
                                        )
                                    }
                                } catch (e: Throwable) {
                                }
                            }
                        }

                        else -> Unit
                    }
                }
        }

        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            EventBus.events
                .catch { it.printStackTrace() }
                .collect { event ->
                    when (event) {
                        is SubscribedChannelEvent -> {
                            try {
                                val subscribedChannel = event.channel
                                // The full link is built only for the analytics event; navigation
                                // passes the raw channelUrl path and channelName.
                                val link = "https://m.youtube.com${subscribedChannel.channelUrl}"
                                Analytics.logEvent(
                                    Analytics.createEvent(AnalyticsEvent.TOP_CHANNEL_CLICK, "channelUrl" to link),
                                )

                                // Any exception from the analytics call or from navigating is
                                // caught and ignored.
                                navController.navigate(
                                    R.id.action_mainFragment_to_channelDetailFragment,
                                    bundleOf(
                                        "channelLink" to subscribedChannel.channelUrl,
                                        "author" to subscribedChannel.channelName,
                                    ),
                                )
                            } catch (e: Throwable) {
                            }
                        }

                        else -> Unit
                    }
                }
        }

        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            EventBus.events
                .catch { it.printStackTrace() }
                .collect { event ->
                    when (event) {
                        is ListSelectedEvent -> {
                            try {
                                // Opens the channel list screen with no arguments.
                                navController.navigate(
                                    R.id.action_mainFragment_to_channelListFragment,
                                    null,
                                )
                            } catch (e: Throwable) {
                            }
                        }

                        else -> Unit
                    }
                }
        }

        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            EventBus.events
                .catch { it.printStackTrace() }
                .collect { event ->
                    when (event) {
                        is PremiumBannerClickEvent -> {
                            // Premium banner clicks go straight to the premium screen, with no
                            // dialog first.
                            navigateToPremium()
                        }

                        else -> Unit
                    }
                }
        }

        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            EventBus.events
                .catch { it.printStackTrace() }
                .collect { event ->
                    when (event) {
                        is PromptEvent -> {
                            // Skips when PremiumBenefitDialog.isShowing reports a dialog already
                            // open.
                            if (!PremiumBenefitDialog.isShowing) {
                                val context = getFragmentContext()
                                if (context != null) {
                                    try {
                                        PremiumBenefitDialog(context).apply {
                                            // The premium screen is opened from the dialog's
                                            // onDismissCallback rather than directly on the
                                            // prompt.
                                            onDismissCallback = {
                                                navigateToPremium()
                                            }
                                        }.show()
                                    } catch (e: Throwable) {
                                    }
                                }
                            }
                        }

                        else -> Unit
                    }
                }
        }
    }

    companion object {
        /**
         * Index of the home tab; also the fallback for currentTabIndex and the only tab
         * isCurrentPageVisible can report as visible.
         */
        const val FIRST_TAB_INDEX = 0
    }
}
