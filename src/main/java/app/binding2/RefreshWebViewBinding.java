/*
 * Binds a WebViewModel's pages list to the screen's RecyclerView. setViewModel stores the model,
 * sets dirty bit 0x2 and requests a rebind; executeBindings then registers an observer on
 * viewModel.pages in slot 0 and hands that LiveValue to ViewBindings.bindMainList. When the
 * observed pages change, onFieldChange routes slot 0 to onChangeWebViewModelPages, which sets bit
 * 0x1 so the next pass rebinds the list. Bit 0x4 marks a full rebind at construction and on
 * invalidateAll.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.R;

import java.util.List;

import kotlin.Pair;

import app.binding.ViewBindings;
import app.livedata.coroutine.LiveValue;
import app.recommend.WebViewModel;

public class RefreshWebViewBinding extends AbstractRefreshListBinding {

    /**
     * Maps the untagged refresh layout and web view container ids to slots 2 and 3 of the
     * four-slot array that mapBindings fills.
     */
    public static final SparseIntArray VIEW_INDICES;
    public long dirtyFlags;

    static {
        VIEW_INDICES = new SparseIntArray();
        VIEW_INDICES.put(R.id.refreshLayout, 2);
        VIEW_INDICES.put(R.id.webViewContainer, 3);
    }

    public RefreshWebViewBinding(final DataBindingComponent dataBindingComponent, final View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, RefreshWebViewBinding.VIEW_INDICES));
    }

    private RefreshWebViewBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] o) {
        // The 1 tells the base class to reserve one observer slot, used for viewModel.pages.
        super(dataBindingComponent, view, 1, (RecyclerView)o[1], (SwipeRefreshLayout)o[2], (FrameLayout)o[3]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout)o[0]).setTag((Object)null);
        (this.recyclerView).setTag((Object)null);
        view.setTag(R.id.dataBinding, (Object)this);
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    /**
     * Only field id 0 marks the list dirty and returns true; other ids are ignored.
     */
    private boolean onChangeWebViewModelPages(final LiveValue<List<Pair<Integer, Object>>> liveValue, final int n) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                synchronized (this) {
                    final long dirtyFlags = this.dirtyFlags;
                    this.dirtyFlags = (0x1L | dirtyFlags);
                    return true;
                }
            }
        }
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // Slot 0 is the only observer this binding registers, so any other slot returns false.
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeWebViewModelPages((LiveValue<List<Pair<Integer, Object>>>)o, n2);
            }
        }
    }

    @Override
    public void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final WebViewModel viewModel = this.viewModel;
        // 0x7 covers the pages bit, the view model bit and the full bit, so any pending change
        // rebinds the list.
        final long n = dirtyFlags & 0x7L;
        LiveValue<List<Pair<Integer, Object>>> list = null;
        if (n != 0L) {
            if (viewModel != null) {
                list = viewModel.pages;
            }
            // Passing null when viewModel is null removes the old observer, so a replaced or
            // cleared model stops triggering rebinds.
            this.updateLiveDataRegistration(0, list);
            if (list != null) {
                list.getValue();
            }
        }
        if (n != 0L) {
            // bindMainList receives the LiveValue itself, or null without a model, rather than its
            // current value.
            ViewBindings.bindMainList(this.recyclerView, list, null);
        }
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        final boolean b = true;
        // 8 is the id setViewModel reports through notifyPropertyChanged; other ids return false.
        if (8 == n) {
            this.setViewModel((WebViewModel)o);
        }
        else {
            return false;
        }
        return b;
    }

    @Override
    public void setViewModel(final WebViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(8);
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 alone falls inside the 0x7 mask, forcing the list to rebind.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }
}
