/*
 * Adds a view model to BaseFragment. The view model is taken from ViewModelProvider scoped to this
 * fragment and set on the binding during view creation. onContextReady runs before inflation and
 * bindLayout runs after the view model is bound.
 */
package app.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

abstract class BaseViewModelFragment<B : ViewDataBinding, VM : ViewModel> :
    app.fragment.BaseFragment<B>() {

    /**
     * It is fetched only once; when the view is recreated, the check in onCreateView keeps the
     * same instance.
     */
    lateinit var viewModel: VM
        private set
    /**
     * Throws until onCreateView has run, so subclasses must not read it any earlier.
     */
    val getViewModel: VM
        get() {
            return if (::viewModel.isInitialized) {
                viewModel
            } else {
                throw UninitializedPropertyAccessException("viewModel")
            }
        }

    abstract fun getViewModelClass(): Class<VM>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!::viewModel.isInitialized) {
            viewModel = ViewModelProvider(this).get(getViewModelClass())
        }
        // Runs before the layout is inflated, so it cannot use binding yet.
        onContextReady(inflater.context)
        // Super is not called, so these steps repeat the base setup. The same tag and owner keep
        // binding and onDestroyView() working.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, getLayoutId(), container, false) as B
        binding.lifecycleOwner = viewLifecycleOwner
        binding.root.tag = binding
        // data-binding variable id of the view model
        binding.setVariable(8, getViewModel)
        // Runs after the view model is bound, so subclasses can depend on it being set.
        bindLayout(binding)
        return binding.root
    }

    open fun onContextReady(context: Context) {

    }

    open fun bindLayout(binding: B) {

    }
}
