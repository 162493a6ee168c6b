/*
 * Hosts the premium invitation screen with a main view model and a share-sheet view model built by
 * a local factory; the sheet's BottomSheetBehavior is captured while binding. sheetViewModel is
 * created in onContextReady and read by bindLayout, onViewCreated and the event collector, so it
 * has to exist before they run. On view creation both models load their status, their events and
 * the share intent are observed with indexed PremiumObserver instances, and EventBus is collected
 * for share requests. Back presses hide an expanded sheet first and only otherwise navigate up.
 */
package com.lorrenia.premium

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import app.fragment.BaseViewModelFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorrenia.R
import app.binding2.PremiumInviteBinding
import app.events.ShareRequestEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.imageutil.getFragmentContext
import share.PrefsQueryResolverSource
import share.ShareSheetDataSource
import app.binding.EventBus
import app.premium.PremiumInvitationSheetCallback
import app.premium.PremiumInvitationShareSheetViewModel
import app.premium.PremiumInvitationViewModel
import viewmodel.PremiumObserver

internal class PremiumInvitationFragment : BaseViewModelFragment<PremiumInviteBinding, PremiumInvitationViewModel>() {
    lateinit var sheetViewModel: PremiumInvitationShareSheetViewModel
    /**
     * Stays uninitialized if the behavior lookup in bindLayout fails, which is why every reader
     * checks isInitialized first.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    public override fun getViewModelClass(): Class<PremiumInvitationViewModel> = PremiumInvitationViewModel::class.java

    public override fun getLayoutId(): Int = R.layout.premium_invitation_fragment

    public override fun shouldInitNavController(): Boolean = true

    public override fun bindLayout(binding: PremiumInviteBinding) {
        // 5 is the binding variable id of the share sheet view model
        binding.setVariable(5, this.sheetViewModel)
        try {
            // BottomSheetBehavior.from throws when the view's layout params carry no
            // BottomSheetBehavior; the catch then leaves the sheet without a behavior rather than
            // failing the bind.
            val sheetBehavior = BottomSheetBehavior.from<View>(binding.shareSheet.root)
            this.bottomSheetBehavior = sheetBehavior
            sheetBehavior.addBottomSheetCallback(PremiumInvitationSheetCallback(this))
        } catch (e: Throwable) {
        }
    }

    public override fun onContextReady(context: Context) {
        // The guard keeps one instance across repeated calls; ViewModelProvider would return the
        // stored model anyway.
        if (!this::sheetViewModel.isInitialized) {
            this.sheetViewModel = ViewModelProvider(this, ShareSheetViewModelFactory(PrefsQueryResolverSource(context))).get(
                PremiumInvitationShareSheetViewModel::class.java
            )
        }
    }

    /**
     * Silently does nothing until bindLayout has captured the behavior.
     */
    fun setSheetState(state: Int) {
        if (!this::bottomSheetBehavior.isInitialized) {
            return
        }
        this.bottomSheetBehavior.state = state
		
        // Only expansion makes the sheet draggable and clears the progress view: both progress
        // values go to 0 and all dots show the "off" icon, with the tag recording which drawable
        // is shown.
        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            this.bottomSheetBehavior.isDraggable = true
            // Reset the invite progress when the sheet opens
            binding?.shareSheet?.progressView?.let {
                it.binding.indicator.progress = 0
                it.binding.indicator.secondaryProgress = 0
                it.dots.forEach { dot ->
                    dot.setImageResource(R.drawable.icon_circle_off_24)
                    dot.tag = R.drawable.icon_circle_off_24
                }
            }
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A failure in either prepareStatus call is swallowed, so the screen still gets its
        // observers below.
        getFragmentContext()?.let {
            try {
                viewModel.prepareStatus(it)
                this.sheetViewModel.prepareStatus(it)
            } catch (e: Throwable) {
            }
        }

        // Each observer receives this fragment and a distinct index: 0 for close, 1 for copy link,
        // 2 for invite, 3 for the share intent.
        viewModel.closeEvent.observe(this.viewLifecycleOwner, PremiumObserver(this, INITIAL_INDEX))
        viewModel.copyLinkEvent.observe(this.viewLifecycleOwner, PremiumObserver(this, 1))
        viewModel.inviteEvent.observe(this.viewLifecycleOwner, PremiumObserver(this, 2))
        // This scope follows the view lifecycle. catch only logs
        // upstream errors, and the collection then ends; errors thrown inside the collector are
        // not caught.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            EventBus.events.catch { e -> e.printStackTrace() }.collect(EventCollector(this@PremiumInvitationFragment))
        }
        this.sheetViewModel.shareIntent.observe(this.viewLifecycleOwner, PremiumObserver(this, 3))
        activity?.apply {
            // Registered with the view lifecycle owner, so the callback is removed when the view
            // is destroyed and not stacked on recreation.
            onBackPressedDispatcher.addCallback(this@PremiumInvitationFragment.viewLifecycleOwner) {
                if (this@PremiumInvitationFragment::bottomSheetBehavior.isInitialized &&
                    this@PremiumInvitationFragment.bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
                ) {
                    this@PremiumInvitationFragment.setSheetState(BottomSheetBehavior.STATE_HIDDEN)
                } else {
                    this@PremiumInvitationFragment.navController.navigateUp()
                }
            }
        }
    }

	/**
	 * Ignores every event that is not a ShareRequestEvent, and does nothing when the share link or
	 * the invitation message is still null. Example: message "Join me" and link L give the shared
	 * text "Join me\n\nL". The chosen resolver is marked resolved before the target list is
	 * reloaded, so the reload sees the mark; postValue is used because emit may run off the main
	 * thread.
	 */
	private class EventCollector(private val fragment: PremiumInvitationFragment) : FlowCollector<Any> {
		override suspend fun emit(value: Any) {
			(value as? ShareRequestEvent)?.let { event ->
				this.fragment.sheetViewModel.apply {
					val link = shareLink

					if (link != null) {
						val linkStr = link.toString()
						statusLiveData.value?.invitationMessage?.let { message ->
							val builder = StringBuilder(message).append("\n\n").append(linkStr)
							val resolver = event.target
							shareSheetDataSource.markResolved(resolver)
							shareTargets.postValue(shareSheetDataSource.loadFromSystem2())
							shareIntent.postValue(
								resolver.toShareIntent(
									Pair(Intent.EXTRA_TEXT, builder.toString())
								)
							)
						}
					}
				}
			}
		}
	}

    /**
     * Only builds PremiumInvitationShareSheetViewModel (or a class it can be assigned to); any
     * other class throws IllegalStateException with an empty message.
     */
    internal class ShareSheetViewModelFactory(val dataSource: ShareSheetDataSource) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return if (modelClass.isAssignableFrom(PremiumInvitationShareSheetViewModel::class.java)) {
                PremiumInvitationShareSheetViewModel(dataSource) as T
            } else {
                throw IllegalStateException("")
            }
        }
    }

    companion object {
        /**
         * Observer index of closeEvent.
         */
        const val INITIAL_INDEX = 0
    }
}
