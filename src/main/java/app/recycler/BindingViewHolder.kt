/*
 * Extends BaseViewHolder by pushing each bound model into the data binding of the inflated layout,
 * which is obtained lazily on first bind.
 */
package app.recycler

import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner

open class BindingViewHolder<ITEM>(adapter: AdvancedRecyclerViewAdapter, layoutId: Int) : BaseViewHolder<ITEM>(adapter, layoutId) {
    /**
     * Created on first use, after itemView exists, and the !! makes a layout without a binding
     * fail here.
     */
    private val binding by lazy {
        DataBindingUtil.bind<ViewDataBinding>(itemView, null)!!
    }

    @CallSuper
    override fun bind(item: ITEM, position: Int, payloads: List<Any>) {
        // Variable id 3 takes the model passed to bind.
        listOf(
                3 to item
        ).forEach {
            binding.setVariable(it.first, it.second)
            (itemView.context as? LifecycleOwner)?.let { activity -> binding.lifecycleOwner = activity }
        }
        // Applies the new values now rather than on the next frame.
        binding.executePendingBindings()
    }
}
