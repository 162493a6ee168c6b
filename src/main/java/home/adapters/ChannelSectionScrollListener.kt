/*
 * On every scroll state change of a channel row, hands the row's saved layout-manager state to the
 * holder's scrollListener, if one is set.
 */
package home.adapters

import androidx.recyclerview.widget.RecyclerView

class ChannelSectionScrollListener(val holder: HomeFeedAdapter.ChannelSectionViewHolder) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val listener = holder.scrollListener
        if (listener != null) {
            val offset = holder.findLayoutManager()?.onSaveInstanceState()
            listener(offset)
        }
    }
}
