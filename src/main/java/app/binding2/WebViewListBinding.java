/*
 * Binds a list screen's recycler view to the items LiveData of its TrendViewModel. setViewModel
 * sets flag 0x2 and requests a rebind. executeBindings then reads the model's items, registers
 * that LiveData as observed field 0 and passes it to ViewBindings.bindMainList. When the LiveData
 * changes, onFieldChange sets 0x1 and returns true, which leads to another pass. The constructor
 * and invalidateAll set 0x4 to force a full pass.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.R;

import java.util.List;

import kotlin.Pair;

import app.binding.ViewBindings;
import app.results.ListViewModel;
import trend.TrendViewModel;

public class WebViewListBinding extends ListBindingBase {
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    public WebViewListBinding(DataBindingComponent binderComponent, View view) {
        this(binderComponent, view, ViewDataBinding.mapBindings(binderComponent, view, 4, null, viewIds));
    }

    private WebViewListBinding(DataBindingComponent binderComponent, View view, Object[] bindings) {
        // A local field count of 1 reserves the single observed slot that
        // updateLiveDataRegistration uses with id 0.
        super(binderComponent, view, 1, (RecyclerView) bindings[1],
                (SwipeRefreshLayout) bindings[2],
                (FrameLayout) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        recyclerView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    static {
        viewIds.put(R.id.refreshLayout, 2);
        viewIds.put(R.id.webViewContainer, 3);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ListViewModel viewModel = this.viewModel;
        MutableLiveData<List<Pair<Integer, Object>>> items;
        if ((dirtyFlags & 0x7) != 0L) {
            // A null model gives null items, and registering null at slot 0 drops any earlier
            // observation, so an old model's list stops triggering rebinds.
            if (viewModel != null) items = viewModel.items;
            else items = null;
            updateLiveDataRegistration(0, items);
            if (items != null) {
                List<Pair<Integer, Object>> list = items.getValue();
            }
        } else {
            items = null;
        }
        if ((dirtyFlags & 0x7L) != 0L) {
            // For example, setViewModel(model) leaves flags at 0x2, 0x2 & 7 is nonzero, and the
            // recycler view receives model.items; any of the three bits takes this path.
            ViewBindings.bindMainList(recyclerView, items, null);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only slot 0, the items LiveData, is observed; changes reported for any other slot are
        // ignored.
        if (localFieldId != 0) {
            return false;
        }
        MutableLiveData items = (MutableLiveData) object;
        // Field id 0 stands for a change of the whole value, which is how LiveData updates arrive;
        // returning true makes the library schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 8 must carry a TrendViewModel; any other type throws ClassCastException in the cast.
        if (8 == variableId) {
            setViewModel((TrendViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(TrendViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }
}
