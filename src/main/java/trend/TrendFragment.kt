/*
 * Shows one list tab in a pull-to-refresh layout, backed by a list view that ListViewCache keeps
 * per tab so that it outlives the fragment's view. onViewCreated attaches the cached view and
 * gives it callbacks that stop the spinner, pass loaded lists to TrendViewModel and set the
 * adapter's loading-more flag. onDestroyView clears those callbacks, and onDestroy removes the
 * cache entry. The first onResume starts a reload. Login and refresh events from the event bus
 * reach the list view only while the fragment's view exists.
 */
package trend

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
import app.binding.EventBus
import app.binding2.ListBindingBase
import app.channels.Checkable
import app.channels.ListViewCache
import app.dispatch.AppDelegatingCallback
import app.dispatch.AppMultiEventDispatcher
import app.events.LoginStateChangedEvent
import app.events.RefreshRequestedEvent
import app.imageutil.getFragmentContext
import com.lorrenia.MainActivity
import com.lorrenia.R
import com.lorrenia.list.YouTubeListView
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class TrendFragment : Fragment(), Checkable {

    lateinit var viewModel: TrendViewModel
    private var binding: ListBindingBase? = null

    /**
     * Set on the first onResume and never reset in onDestroyView, so recreating the view does not
     * trigger a second reload.
     */
    private var dataRequested = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Keeps the same view model when the view is created again for this fragment instance.
        if (!::viewModel.isInitialized) {
            viewModel = ViewModelProvider(this)[TrendViewModel::class.java]
        }

        val binding: ListBindingBase? = DataBindingUtil.inflate<ListBindingBase>(inflater, R.layout.trend_fragment, container, false)
        this.binding = binding
        binding?.setViewModel(viewModel)
        binding?.lifecycleOwner = this

        return binding?.root
    }


    override fun onDestroy() {
        getFragmentContext()?.let {
            // Drops this tab's cached list view with the fragment; errors are ignored so
            // destroying never fails.
            try { ListViewCache.remove(tab) } catch(_: Throwable) {}
        }

        super.onDestroy()
    }

    override fun onDestroyView() {
        getFragmentContext()?.let {
            try {
                // The cached list view outlives this view, so every callback is cleared; otherwise
                // it would keep calling into the binding and fragment that onViewCreated gave it.
                ListViewCache.getOrCreate(it, tab).run {
                    setAdapter(null)
                    setRefreshLayout(null)
                    setScrollYCallback(null)
                    setLoginContainer(null)
                    setOnLoadingMore(null)
                }
            } catch (_: Throwable) {}
        }
        // After this, binding-based calls such as setChecked and the refresh-event handler do
        // nothing.
        binding = null

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // For example, the first resume shows the spinner and reloads; a later resume after
        // returning from the back stack only updates the activity's reference.
        if (!dataRequested) {
            dataRequested = true

            binding?.refreshLayout?.isRefreshing = true
            ListViewCache.getOrCreate(requireContext(), tab).reload()
        }

        (activity as? MainActivity)?.apply {
            // The reference is reset on every resume, so the activity holds the list view of the
            // tab that was resumed most recently.
            webViewRef = WeakReference(ListViewCache.getOrCreate(requireContext(), tab))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val listView = ListViewCache.getOrCreate(requireContext(), tab)

        val binding = binding
        if (binding != null) {
            // The block tags the view with this tab and routes its callbacks: loaded lists go to
            // ListLoadedHandler and the loading-more state goes to LoadingHandler.
            ListViewCache.attachView(listView, binding.webViewContainer) {
                it.tab = tab
                it.setAdapter(ListLoadedHandler(binding, this))
                it.setOnLoadingMore(LoadingHandler(binding.recyclerView))
                it.setRefreshLayout(binding.refreshLayout)
            }

            // The spinner stays on until ListLoadedHandler receives the first list.
            binding.refreshLayout.isRefreshing = true
            binding.refreshLayout.setOnRefreshListener(AppMultiEventDispatcher(this, listView))
            binding.recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    // Positions are recorded only once scrolling settles; when the list is empty,
                    // both are RecyclerView.NO_POSITION (-1).
                    if (layoutManager != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                        viewModel.setFirstVisible(firstVisiblePosition)
                        viewModel.setLastVisible(lastVisiblePosition)
                    }
                }
            })
        }

        viewModel.liveData.observe(viewLifecycleOwner, AppDelegatingCallback<Any>(this))

        // Each collector runs in the view's lifecycle scope and is cancelled with the view; an
        // upstream error is printed and ends that collector.
        viewLifecycleOwner.lifecycleScope.launch {
            EventBus.events.catch { it.printStackTrace() }.collect {
                if (it is LoginStateChangedEvent) {
                    listView.onLoginStateChanged()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            EventBus.events.catch { it.printStackTrace() }.collect {
                if (it is RefreshRequestedEvent) {
                    // Reads the field at event time rather than the local binding of
                    // onViewCreated, so the spinner is not touched after the view is destroyed.
                    this@TrendFragment.binding?.refreshLayout?.isRefreshing = true
                    listView.reload()
                }
            }
        }
    }

    /**
     * Scrolls to the top whether the tab is checked or unchecked; isChecked always reports false.
     */
    override fun setChecked(checked: Boolean) {
        binding?.recyclerView?.scrollToPosition(0)
    }

    override fun isChecked(): Boolean {
        return false
    }

    companion object {
        const val DEFAULT_PAGE = 0
    }

    /**
     * The tab is read again from the arguments on each access and falls back to TRENDING when the
     * "tab" entry is missing or is not a ListTab.
     */
    private val tab
        get() = arguments?.getSerializable("tab") as? YouTubeListView.ListTab ?: YouTubeListView.ListTab.TRENDING
}
