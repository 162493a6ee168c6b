/*
 * Binds the views of a layout with a header (close button and title) and a refresh layout around a
 * channel list. It binds no variables and observes no fields. The constructor maps the views into
 * a six-slot array, hands slots 1 to 5 to the base class, marks the binding dirty and requests a
 * rebind. executeBindings then only clears the dirty flag, because nothing in the layout depends
 * on data.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.R;
import com.lorrenia.list.YouTubeChannelListView;

public class ChannelListBinding extends ChannelListBindingBase {
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root and
     * is not listed here.
     */
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.channelHeaderContainer, 1);
        sparseIntArray.put(R.id.closeButton, 2);
        sparseIntArray.put(R.id.channelTitle, 3);
        sparseIntArray.put(R.id.refreshLayout, 4);
        sparseIntArray.put(R.id.channelListView, 5);
    }

    public ChannelListBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, VIEW_IDS));
    }

    private ChannelListBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (ConstraintLayout) bindings[1], (YouTubeChannelListView) bindings[5], (TextView) bindings[3], (ImageView) bindings[2], (SwipeRefreshLayout) bindings[4]);
        // -1 sets every bit, so the binding counts as pending until the block below replaces it
        // with the single bit 1.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Storing the binding under R.id.dataBinding lets it be looked up again from its root
        // view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // The base class was given 0 observed fields, so no change ever marks this binding dirty.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Every variable id is accepted, but nothing is stored and no rebind is requested.
        return true;
    }
}
