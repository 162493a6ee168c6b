/*
 * Shows the recommend tab's feed by attaching a list view kept in ListViewCache into the binding's
 * container; that view loads data and passes the items to RecommendViewModel, which the data-bound
 * layout renders. While the fragment's view exists, it wires pull-to-refresh, tracking of the
 * visible range, and reactions to login, refresh and premium events from EventBus. onDestroyView
 * clears the cached view's callbacks so that it no longer references the destroyed view. The first
 * onResume triggers a single reload, and Checkable lets a caller ask whether the list is scrolled
 * or jump it back to the top.
 */
package app.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.AppDelegatingCallback
import app.dispatch.AppMultiEventDispatcher
import app.channels.Checkable
import app.channels.ListViewCache
import com.lorrenia.MainActivity
import com.lorrenia.list.YouTubeListView
import app.binding2.AbstractRefreshListBinding
import app.events.LoginStateChangedEvent
import app.events.PremiumSuccess
import app.events.RefreshRequestedEvent
import app.imageutil.getFragmentContext
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.premium.PremiumInvitationRepository
import app.imageutil.AppPreferences
import app.binding.EventBus
import trend.LoadingHandler

class RecommendFragment : Fragment(), Checkable {
    companion object {
        /**
         * This is the adapter position that setChecked scrolls to, and 0 is the first item.
         */
        const val DEFAULT_POSITION = 0
    }

    lateinit var viewModel: RecommendViewModel
    private var binding: AbstractRefreshListBinding? = null
    /**
     * This is set on the first onResume, so the automatic reload happens once per fragment
     * instance rather than on every resume.
     */
    private var initialLoadDone = false
    private val tab = YouTubeListView.ListTab.RECOMMEND

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onCreateView runs again whenever the view is recreated, and the public lateinit field
        // may already be assigned, so the view model is only created when it is unset.
        if (!::viewModel.isInitialized) {
            viewModel = ViewModelProvider(this)[RecommendViewModel::class.java]
        }
        // This only updates viewModel.premiumVisible, so it needs the view model above but not the
        // binding.
        refreshPremiumInvitationDisplayStatus()
        binding = DataBindingUtil.inflate(
            inflater,
            com.lorrenia.R.layout.recommend_fragment,
            container,
            false
        )
        binding?.lifecycleOwner = this
        binding?.setViewModel(viewModel)
        return binding?.root
    }

    override fun onDestroy() {
        // 销毁时移除缓存的列表视图
        getFragmentContext()?.let {
            try {
                ListViewCache.remove(tab)
            } catch (e: Throwable) {
                // 忽略
            }
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // 断开缓存列表视图对本视图的引用
        getFragmentContext()?.let { ctx ->
            try {
                // getOrCreate returns the instance attached in onViewCreated while it is still
                // cached, so nulling each callback drops its hold on this binding's RecyclerView
                // and refresh layout.
                val view = ListViewCache.getOrCreate(ctx, tab)
                view.setAdapter(null)
                view.setRefreshLayout(null)
                view.setScrollYCallback(null)
                view.setLoginContainer(null)
                view.setOnLoadingMore(null)
            } catch (e: Throwable) {
                // 忽略
            }
        }
        // Every later access to binding uses safe calls, so callbacks arriving after this point do
        // nothing.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        getFragmentContext()?.let { ctx ->
            try {
                val view = ListViewCache.getOrCreate(ctx, tab)
                (activity as? MainActivity)?.webViewRef = WeakReference(view)
                if (!initialLoadDone) {
                    initialLoadDone = true
                    // The spinner stays on until the adapter callback set in onViewCreated turns
                    // it off.
                    binding?.refreshLayout?.isRefreshing = true
                    view.reload()
                }
            } catch (e: Throwable) {
                // 忽略
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This shadows the parameter, so `view` below, including inside the event collectors,
        // means the cached list view.
        val view = ListViewCache.getOrCreate(requireContext(), tab)
        binding?.let { b ->
            ListViewCache.attachView(view, b.webViewContainer) { youtubeListView ->
                youtubeListView.tab = tab
                // This callback receives the loaded items; it stops the refresh spinner and pushes
                // the items into the view model.
                youtubeListView.setAdapter {
                    b.refreshLayout.isRefreshing = false
                    viewModel.setItems(it)
                }
                youtubeListView.setOnLoadingMore(LoadingHandler(b.recyclerView))
                youtubeListView.setRefreshLayout(b.refreshLayout)
            }

            b.refreshLayout.isRefreshing = true
            b.refreshLayout.setOnRefreshListener(AppMultiEventDispatcher(this, view))
            b.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                        // The visible range is recorded only when scrolling settles, not on every
                        // scroll step; an empty list reports RecyclerView.NO_POSITION (-1), which
                        // is passed on unchanged.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            val firstVisiblePosition = it.findFirstVisibleItemPosition()
                            val lastVisiblePosition = it.findLastVisibleItemPosition()
                            viewModel.setFirstVisible(firstVisiblePosition)
                            viewModel.setLastVisible(lastVisiblePosition)
                        }
                    }
                }
            })
        }

        // The observer is tied to viewLifecycleOwner, so it stops at onDestroyView.
        viewModel.liveData.observe(viewLifecycleOwner, AppDelegatingCallback<Any>(this))

        // 在视图生命周期内订阅事件
        viewLifecycleOwner.lifecycleScope.launch {
            // Each of the three collectors subscribes separately to the same flow and keeps one
            // event type; all of them are cancelled when the view lifecycle ends, and an error is
            // only printed before that collection ends.
            EventBus.events
                .catch {
                    it.printStackTrace()
                }
                .collect {
                    if (it is LoginStateChangedEvent) {
                        view.onLoginStateChanged()
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            EventBus.events
                .catch {
                    it.printStackTrace()
                }
                .collect {
                    if (it is RefreshRequestedEvent) {
                        binding?.refreshLayout?.isRefreshing = true
                        view.reload()
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            EventBus.events
                .catch {
                    it.printStackTrace()
                }
                .collect {
                    if (it is PremiumSuccess) {
                        refreshPremiumInvitationDisplayStatus()
                    }
                }
        }
    }

    override fun isChecked(): Boolean {
        // This returns true when the list can still scroll upward, meaning it is away from the
        // top, and false when there is no binding.
        return binding?.recyclerView?.canScrollVertically(-1) ?: false
    }

    override fun setChecked(value: Boolean) {
        // The list always scrolls to the top; only value == true also triggers a reload.
        binding?.recyclerView?.scrollToPosition(DEFAULT_POSITION)
        if (value) {
            binding?.refreshLayout?.isRefreshing = true
            getFragmentContext()?.let {
                try {
                    ListViewCache.getOrCreate(it, tab).reload()
                } catch (e: Throwable) {
                    // 忽略
                }
            }
        }
    }

    private fun refreshPremiumInvitationDisplayStatus() {
        getFragmentContext()?.let { context ->
            try {
                // Collection runs on the main dispatcher, so the view model updates happen on the
                // main thread for as long as the repository flow emits.
                CoroutineScope(Dispatchers.Main).launch {
                    PremiumInvitationRepository.getInvitationStatus(context).collect {
                        val hasPremium = AppPreferences.getInstance(context).isBackgroundPlayEnabled
                        // The invitation shows if any condition holds, for example background play
                        // off, totalCount 0 and expireTimestamp 5 shows it; a null status with
                        // background play off hides it.
                        val hasLuckInfo = (it?.totalCount ?: 0L) > 0
                        val hasExpire = (it?.expireTimestamp ?: 0) != 0L
                        val showInvitation = hasPremium || hasLuckInfo || hasExpire
                        val previous = viewModel.premiumVisible
                        viewModel.premiumVisible = showInvitation
                        // Only when visibility flips is a new copy of the current list submitted,
                        // so that the items are bound again with the new flag.
                        if (previous != viewModel.premiumVisible) {
                            val list = viewModel.itemsLiveData.value
                            if (list != null) {
                                viewModel.setItems(list.toList())
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                // 忽略
            }
        }
    }
}
