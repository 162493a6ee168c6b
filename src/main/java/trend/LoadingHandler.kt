package trend

import app.binding2.ListBindingBase
import home.adapters.HomeFeedAdapter

class LoadingHandler(private val binding: ListBindingBase) : (Boolean) -> Unit {

    /**
     * Only a HomeFeedAdapter shows the flag; a null or other adapter ignores it.
     */
    override fun invoke(loading: Boolean) {
        (binding.recyclerView.adapter as? HomeFeedAdapter)?.loadingMore = loading
    }
}
