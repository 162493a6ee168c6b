/*
 * Abstract data-binding base for a swipe-to-refresh list screen: it keeps the recycler view,
 * refresh layout and web view container as final fields and leaves a mutable viewModel that
 * subclasses fill through setViewModel.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.recommend.WebViewModel;

public abstract class AbstractRefreshListBinding extends ViewDataBinding {

    public final FrameLayout webViewContainer;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public WebViewModel viewModel;

    public AbstractRefreshListBinding(final Object o, final View view, int n, final RecyclerView recyclerView, final SwipeRefreshLayout refreshLayout, final FrameLayout webViewContainer) {
        super(o, view, n);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.webViewContainer = webViewContainer;
    }

    /**
     * RefreshWebViewBinding's implementation stores the model, marks it dirty and requests a
     * rebind.
     */
    public abstract void setViewModel(final WebViewModel viewModel);
}
