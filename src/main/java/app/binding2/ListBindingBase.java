/*
 * Base for list screens that exposes a recycler view, a swipe refresh layout, a frame layout and
 * the TrendViewModel they bind to. Subclasses implement setViewModel; WebViewListBinding's version
 * stores the model, flags it dirty and requests a rebind.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import trend.TrendViewModel;

public abstract class ListBindingBase extends ViewDataBinding {
    public final FrameLayout webViewContainer;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Not final and null until setViewModel runs; WebViewListBinding treats a null model as having
     * no items.
     */
    public TrendViewModel viewModel;

    public ListBindingBase(Object binderComponent, View view, int localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, FrameLayout webViewContainer) {
        super(binderComponent, view, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.webViewContainer = webViewContainer;
    }

    public abstract void setViewModel(TrendViewModel viewModel);
}
