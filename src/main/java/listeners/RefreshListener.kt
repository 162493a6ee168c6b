package listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.subscription.SubscriptionFragment
import com.lorrenia.list.YouTubeListView

/**
 * Pull-to-refresh of the subscription tab: back to the first page, then the list loads again.
 */
class RefreshListener(
    private val fragment: SubscriptionFragment,
    private val listView: YouTubeListView
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.setLoadState(2)
        fragment.viewModel.setPage(0)
        listView.reload()
    }
}
