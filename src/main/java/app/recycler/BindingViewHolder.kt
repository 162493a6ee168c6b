package app.recycler

import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding
import app.livedata.coroutine.n_2
import u0.g_2

open class BindingViewHolder<ITEM>(adapter: AdvancedRecyclerViewAdapter, layoutId: Int) : BaseViewHolder<ITEM>(adapter, layoutId) {
    /**
     * Resolved lazily on first bind. An existing binding on itemView is used first. Otherwise the
     * view's tag must be a String that maps to a non-zero layout id, or IllegalArgumentException
     * is thrown.
     */
    private val binding by lazy {
        (ViewDataBinding.h(itemView)
                ?: (itemView.tag as? String ?: throw IllegalArgumentException("View is not a binding layout")).let { layoutTag ->
                    g_2.a.d(layoutTag).let { layoutId ->
                        if (layoutId == 0) throw IllegalArgumentException("View is not a binding layout. Tag: $layoutTag")
                        g_2.a.b(null, itemView, layoutId)
                    }
                })!!
    }

    @CallSuper
    override fun bind(item: ITEM, position: Int, payloads: List<Any>) {
        // Variable id 3 takes the model stored in adapter.items at adapterPosition.
        listOf(
                3 to adapter.items[adapterPosition].second
        ).forEach {
            binding.setVariable(it.first, it.second)
            (itemView.context as? n_2)?.let { activity -> binding.u(activity) }
        }
        binding.g()
    }
}
