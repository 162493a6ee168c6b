/*
 * Stores the swipe-refresh layout and the web view container of a binding, in the order given to
 * the constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class WebViewRefreshBindingBase extends ViewDataBinding  {

    // views
    public final SwipeRefreshLayout refreshLayout;
    public final FrameLayout webViewContainer;

    /**
     * The two arguments have different types, so passing them in the wrong order does not compile.
     */
    public WebViewRefreshBindingBase(Object bindingComponent, View root, int localFieldCount
        , SwipeRefreshLayout refreshLayout
        , FrameLayout webViewContainer
        ) {
        super(bindingComponent, root, localFieldCount);
        this.refreshLayout = refreshLayout;
        this.webViewContainer = webViewContainer;
    }
}
