/*
 * Base for bindings that expose a login panel, a list, a refresh layout and a web view container
 * and take a PageState model. The constructor stores the five views in the order given, and
 * subclasses decide how the model is bound; LoginWebBinding reads mViewModel in its
 * executeBindings().
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.subscription.PageState;

public abstract class RefreshableListBindingBase extends ViewDataBinding  {

    // views
    public final RelativeLayout login;
    public final LinearLayout loginContainer;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final FrameLayout webViewContainer;
    // variables
    public PageState mViewModel;

    /**
     * The five view arguments are positional but each has a distinct type, so passing them in the
     * wrong order does not compile.
     */
    public RefreshableListBindingBase(Object bindingComponent, View root, int localFieldCount
        , RelativeLayout login
        , LinearLayout loginContainer
        , RecyclerView recyclerView
        , SwipeRefreshLayout refreshLayout
        , FrameLayout webViewContainer
        ) {
        super(bindingComponent, root, localFieldCount);
        this.login = login;
        this.loginContainer = loginContainer;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.webViewContainer = webViewContainer;
    }
    /**
     * LoginWebBinding's implementation stores the model in mViewModel, sets its dirty bit and
     * requests a rebind.
     */
    public abstract void setViewModel(PageState ViewModel);
}
