/*
 * Runs the settings-style "more" screen. When the view is created, it asks the view model to
 * prepare its status and hands each view-model click or request event to a MoreActionCallback that
 * carries an action code. It also listens on the shared EventBus and refreshes two toggles when a
 * MoreSwitchRefreshEvent arrives. Observers and the bus collection are bound to
 * viewLifecycleOwner, so they stop when the view goes away, and onDestroyView runs cleanupAction
 * once and then clears it. A result for request 8001, whether OK or cancelled, navigates up.
 */
package com.lorrenia.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.coroutineScope
import app.binding.EventBus
import app.binding2.SettingsBindingBase2
import app.dispatch.AppMultiEventDispatcher
import app.events.MoreSwitchRefreshEvent
import app.fragment.BaseViewModelFragment
import app.fragment.MoreActionCallback
import app.fragment.MoreViewModel
import app.fragment.ScrollOnLayoutChangeListener
import app.imageutil.getFragmentContext
import com.lorrenia.MainActivity
import com.lorrenia.R
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class MoreFragment : BaseViewModelFragment<SettingsBindingBase2, MoreViewModel>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @JvmField var cleanupAction: (() -> Unit)? = null

    /**
     * Any other result code for request 8001, and every other request code, leaves navigation
     * alone; the super call runs in every case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 8001 && (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED)) {
            navController.navigateUp()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the action after invoking it means one assignment runs at most once, even if
        // the view is destroyed again.
        cleanupAction?.invoke()
        cleanupAction = null
    }

    @SuppressLint("HardwareIds")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = this.getFragmentContext()
        if (context != null) {
            // Status preparation is skipped when no context is available, and any throwable it
            // raises is swallowed so the rest of the view setup still runs.
            try { viewModel.prepareStatus(context) } catch (e: Throwable) {}
        }
        // Each event gets a callback with its own code, but the premium banner and membership
        // events share 9, and invite and coupon share 10, so each pair triggers the same action.
        viewModel.closeClickEvent.observe(viewLifecycleOwner, MoreActionCallback(this, 0))
        viewModel.libraryClickEvent.observe(viewLifecycleOwner, MoreActionCallback(this, 6))
        viewModel.logoutClickEvent.observe(viewLifecycleOwner, MoreActionCallback(this, 7))
        viewModel.loginClickEvent.observe(viewLifecycleOwner, MoreActionCallback(this, 8))
        viewModel.premiumBannerClickEvent.observe(viewLifecycleOwner, MoreActionCallback(this, 9))
        viewModel.membershipClickEvent.observe(viewLifecycleOwner, MoreActionCallback(this, 9))
        viewModel.inviteClickEvent.observe(viewLifecycleOwner, MoreActionCallback(this, 10))
        viewModel.couponClickEvent.observe(viewLifecycleOwner, MoreActionCallback(this, 10))
        viewModel.overlayPermissionRequestEvent.observe(viewLifecycleOwner, MoreActionCallback(this, 11))
        viewModel.recommendPushRequest.observe(viewLifecycleOwner, MoreActionCallback(this, 12))
        viewModel.reminderPushChangedEvent.observe(viewLifecycleOwner, MoreActionCallback(this, 13))
        viewModel.designClickEvent.observe(viewLifecycleOwner, MoreActionCallback(this, 14))
        viewModel.skipSecondsClickEvent.observe(viewLifecycleOwner, MoreActionCallback(this, 1))
        viewModel.rateClickEvent.observe(viewLifecycleOwner, MoreActionCallback(this, 2))
        viewModel.questionClickEvent.observe(viewLifecycleOwner, MoreActionCallback(this, 3))
        viewModel.copyDeviceIdEvent.observe(viewLifecycleOwner, MoreActionCallback(this, 4))
        viewModel.copyPushTokenEvent.observe(viewLifecycleOwner, MoreActionCallback(this, 5))
        // The signed-in rows sit outside the binding's click targets.
        view.findViewById<View>(R.id.more_library).setOnClickListener { viewModel.libraryClickEvent.value = Unit; viewModel.libraryClickEvent.value = null }
        view.findViewById<View>(R.id.more_logout).setOnClickListener { viewModel.logoutClickEvent.value = Unit; viewModel.logoutClickEvent.value = null }
        // The dispatcher receives both the lambda and the same LiveData, and only a change from
        // false to true adds a scroll layout listener; a change from null to true does not match,
        // and each later false-to-true change adds one more listener.
        viewModel.isDeviceIdVisible.observe(
            viewLifecycleOwner,
            AppMultiEventDispatcher({ previous, current ->
                if (previous == false && current == true) {
                    binding?.scrollContainer?.let { scrollView ->
                        scrollView.addOnLayoutChangeListener(ScrollOnLayoutChangeListener(scrollView))
                    }
                }
            }, viewModel.isDeviceIdVisible),
        )
        // The coroutine is cancelled with the view lifecycle; catch only logs an upstream error,
        // after which the flow ends.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            EventBus.events
                .catch { it.printStackTrace() }
                .collect { event ->
                    if (event is MoreSwitchRefreshEvent) {
                        // All other bus events are ignored here.
                        viewModel.isPipEnabled.refresh()
                        viewModel.isFloatingPlayerEnabled.refresh()
                    }
                }
        }
        // clean WebView reference
        (activity as? MainActivity)?.webViewRef = null
    }


    /**
     * These tell the base class which view model to create and which layout to inflate, and that
     * it should set up navController, which onActivityResult relies on.
     */
    override fun getViewModelClass() = MoreViewModel::class.java
    override fun getLayoutId() = R.layout.fragment_more
    override fun shouldInitNavController() = true
}
