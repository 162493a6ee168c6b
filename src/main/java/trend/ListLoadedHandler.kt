/*
 * Callback for a loaded list: stops the pull-to-refresh spinner, then passes the list to the
 * fragment's view model.
 */
package trend

import app.binding2.ListBindingBase

class ListLoadedHandler(private val binding: ListBindingBase, private val fragment: TrendFragment) : (List<*>) -> Unit {

    override fun invoke(data: List<*>) {
        binding.refreshLayout.isRefreshing = false
        fragment.viewModel.setData(data)
    }
}
