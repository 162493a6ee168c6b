/*
 * Callback that copies the loading-more flag onto the recycler's adapter, or does nothing unless
 * the adapter is a HomeFeedAdapter.
 */
package trend

import androidx.recyclerview.widget.RecyclerView
import home.adapters.HomeFeedAdapter

class LoadingHandler(private val recyclerView: RecyclerView) : (Boolean) -> Unit {

    override fun invoke(loading: Boolean) {
        (recyclerView.adapter as? HomeFeedAdapter)?.loadingMore = loading
    }
}
