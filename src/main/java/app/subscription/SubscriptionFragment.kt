/*
 * Shows the subscriptions list in a fragment whose list view is a cached object that ListViewCache
 * keeps per tab, so it can outlive the fragment's views. onCreateView inflates the binding and
 * hands it the PageState view model. onViewCreated attaches the cached view to the new container,
 * wires its adapter, refresh layout, scroll callback and loading handler, then collects three
 * event-bus flows. onDestroyView detaches those hooks again and drops the binding, and onDestroy
 * removes the tab's cache entry. onPause stores the adapter's scroll state in the view model, and
 * onResume runs the first load and decides whether pull-to-refresh is enabled.
 */
package app.subscription

import home.adapters.HomeFeedAdapter
import android.content.Intent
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
import app.channels.Checkable
import app.channels.ListViewCache
import app.channels.SubscribedChannel
import com.lorrenia.LoginActivity
import com.lorrenia.MainActivity
import com.lorrenia.R
import com.lorrenia.list.YouTubeListView.ListTab
import app.binding2.RefreshableListBindingBase
import app.dispatch.AppDelegatingCallback
import app.events.LoginStateChangedEvent
import app.events.RefreshRequestedEvent
import app.events.SubscribedChannelEvent
import app.imageutil.getFragmentContext
import app.imageutil.setOnSafeClickListener
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import listeners.RefreshListener
import app.imageutil.AppPreferences
import app.binding.EventBus
import trend.LoadingHandler

class SubscriptionFragment : Fragment(), Checkable {
    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * The view model is only created when not yet initialized, so a value assigned from outside
     * before onCreateView is kept.
     */
    lateinit var viewModel: PageState
    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through ?. so callbacks
     * arriving after the view is gone do nothing.
     */
    private var binding: RefreshableListBindingBase? = null
    /**
     * Lives on the fragment instance, not the view, so a recreated view does not trigger a second
     * automatic reload.
     */
    private var loaded = false
    private val tab = ListTab.SUBSCRIPTIONS

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!::viewModel.isInitialized) {
            viewModel = ViewModelProvider(this).get(PageState::class.java)
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.subscription_fragment, container, false)
        binding?.setViewModel(this.viewModel)
        binding?.lifecycleOwner = this
        return binding?.root
    }

    override fun onDestroy() {
        getFragmentContext()?.let {
            try {
                // Runs only when getFragmentContext returns non-null; any failure is swallowed.
                ListViewCache.remove(tab)
            } catch (ignored: Throwable) {
            }
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        getFragmentContext()?.let { ctx ->
            try {
                // Clearing these hooks keeps the cached object from holding the destroyed binding,
                // and the fragment held by SubscriptionAdapter; if no entry exists, getOrCreate
                // makes one just to clear it.
                val cached = ListViewCache.getOrCreate(ctx, tab)
                cached.setAdapter(null)
                cached.setRefreshLayout(null)
                cached.setScrollYCallback(null)
                cached.setLoginContainer(null)
                cached.setOnLoadingMore(null)
            } catch (ignored: Throwable) {
            }
        }
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        try {
            // If the adapter is missing or not a HomeFeedAdapter, null is stored, overwriting any
            // earlier saved state.
            val state = binding?.recyclerView?.adapter
                ?.let { it as? HomeFeedAdapter }
                ?.savedScrollState
            viewModel.restoredListState.value = state
        } catch (ignored: Throwable) {
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val cached = ListViewCache.getOrCreate(requireContext(), tab)
        // Load only on the first resume
        if (!loaded) {
            loaded = true
            binding?.refreshLayout?.isRefreshing = true
            cached.reload()
        }
        // At the top (elevation 0) refresh is always enabled; otherwise only while scrollY is
        // below 100, e.g. 40 enables it and 250 disables it.
        if (isAtTop) {
            binding?.refreshLayout?.isEnabled = true
        } else {
            binding?.refreshLayout?.isEnabled = cached.scrollY < 100
        }
        (activity as? MainActivity)?.webViewRef = WeakReference(cached)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val cached = ListViewCache.getOrCreate(requireContext(), tab)
        binding?.let { b ->
            // Attach WebView to the new container
            ListViewCache.attachView(cached, b.webViewContainer) {
                it.setLoginContainer(b.loginContainer)
                it.tab = tab
                it.setAdapter(SubscriptionAdapter(b, this@SubscriptionFragment))
                it.setOnLoadingMore(LoadingHandler(b.recyclerView))
                it.setRefreshLayout(b.refreshLayout)
                it.setScrollYCallback(ScrollYListener(b))
            }
            b.refreshLayout.isRefreshing = true
            b.refreshLayout.setOnRefreshListener(RefreshListener(this@SubscriptionFragment, cached))
            b.login.setOnSafeClickListener {
                // No result handling for request code 8001 exists in this class.
                startActivityForResult(
                    Intent(requireActivity(), LoginActivity::class.java),
                    8001
                )
            }

            b.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Only a LinearLayoutManager can report visible positions; any other manager
                    // ends the callback.
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    when (newState) {
                        // Visible positions are recorded only once scrolling settles; dragging and
                        // settling states are ignored.
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                            viewModel.setFirstVisible(firstVisibleItem)
                            viewModel.setLastVisible(lastVisibleItem)
                        }
                        else -> { }
                    }
                }
            })
        }
        viewModel.liveData.observe(viewLifecycleOwner, AppDelegatingCallback<Any>(this))

        // Each of the three collectors handles one event type, stops with the view lifecycle, and
        // ends after printing any error from the flow.
        viewLifecycleOwner.lifecycleScope.launch {
            EventBus.events
                .catch { it.printStackTrace() }
                .collect { event ->
                    when (event) {
                        is SubscribedChannelEvent -> {
                            // Two copies are marked read: the cached channel list, matched by
                            // equality, and the first page of viewModel.items, matched by
                            // channelId. Example: items [(0, [A, B])] with B clicked becomes [(0,
                            // [A, B read])]; later pages are left as they are.
                            val clickedItem = event.channel
                            // indexOf uses equals, so a channel that differs from the stored one
                            // in any field leaves the cached list unchanged.
                            val index = cached.channels.indexOf(clickedItem)
                            if (index != -1) {
                                cached.channels[index] = clickedItem.copyAsRead()
                            }
                            val clickedItem2 = event.channel
                            val pages = ArrayList<Pair<Int, Any>>()
                            pages.addAll(viewModel.items.value?.toList() ?: emptyList())
                            val page = pages.getOrNull(0)?.first
                            if (page != null) {
                                val channels = ArrayList<SubscribedChannel>()
                                val firstPageChannels = try {
                                    // If the first page's value is not a list, nothing is added,
                                    // find returns null and items is not reassigned.
                                    pages.getOrNull(0)?.second as? List<SubscribedChannel>
                                } catch (e: Throwable) {
                                    null
                                }
                                if (firstPageChannels != null) {
                                    channels.addAll(firstPageChannels)
                                }
                                val subscribedChannel = channels
                                    .find { it.channelId == clickedItem2.channelId }
                                if (subscribedChannel != null) {
                                    val channelIndex = channels.indexOf(subscribedChannel)
                                    if (channelIndex != -1) {
                                        channels[channelIndex] = clickedItem2.copyAsRead()
                                        val updatePair = Pair(page, channels)
                                        pages[0] = updatePair
                                        // Assigning a new list, rather than changing the old one,
                                        // is what notifies the observers of items.
                                        viewModel.items.value = pages.toList()
                                    }
                                }
                            }
                        }
                        else -> Unit
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            EventBus.events
                .catch { it.printStackTrace() }
                .collect { event ->
                    when (event) {
                        is LoginStateChangedEvent -> {
                            // A detached fragment has no context, so the event is dropped.
                            context?.let {
                                val db = AppPreferences.getInstance(it)
                                // HomeFeedAdapter posts this near the list's end: the next page is
                                // loaded only when logged in; logged out, the list stays as it is.
                                if (db.isYoutubeLogin) cached.onLoginStateChanged()
                            }
                        }
                        else -> Unit
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            EventBus.events
                .catch { it.printStackTrace() }
                .collect { event ->
                    when (event) {
                        is RefreshRequestedEvent -> {
                            // Shows the spinner and reloads just as the first resume does.
                            binding?.refreshLayout?.isRefreshing = true
                            cached.reload()
                        }
                        else -> Unit
                    }
                }
        }

    }

    /**
     * Always reports unchecked.
     */
    override fun isChecked() = false

    /**
     * The flag is ignored; any call scrolls the list back to its first item.
     */
    override fun setChecked(checked: Boolean) {
        binding?.recyclerView?.scrollToPosition(0)
    }

    private val isAtTop: Boolean
        get() {
            return try {
                // Only an elevation of exactly 0F counts as the top; any exception, such as a
                // missing context, yields false, so onResume falls back to the scrollY check.
                ListViewCache.getOrCreate(requireContext(), tab).elevation == 0F
            } catch (t: Throwable) {
                false
            }
        }
}
