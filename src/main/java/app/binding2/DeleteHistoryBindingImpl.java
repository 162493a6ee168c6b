/*
 * Binds a delete-history row. The constructor maps the root, the title text view in slot 1 and the
 * delete_history image in slot 2, then schedules a first pass. Setting the model through
 * setVariable stores a SearchHistory, raises flag 0x1 and requests a rebind. executeBindings then
 * copies the model's keyword into titleView. mDirtyFlags is read and cleared together under the
 * instance lock, and the setters raise bits under the same lock.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.imageutil.SearchHistory;
import com.lorrenia.R;

public class DeleteHistoryBindingImpl extends SharedViewBinding  {

    /**
     * Only delete_history has an id mapping here. Slot 1 is not listed, so mapBindings fills it
     * from the view's binding tag in the layout.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delete_history, 2);
    }

    public DeleteHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private DeleteHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            );
        // Clearing the tag removes the binding marker from the title view, which is now held in a
        // field.
        this.titleView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // The initial 0x2 lies inside the 0x3 mask, so the first executeBindings() binds the
            // title even before any model is set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a flag raised during this pass stays
            // set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String androidXDatabindingViewDataBindingUpdateViewModelKeyword = null;

        // mViewModel is read outside the lock. A null model leaves the keyword null.
        SearchHistory viewModel = (SearchHistory) mViewModel;
        // A new model (0x1) or a full rebind (0x2) both reach this block.
        if ((dirtyFlags & 0x3L) != 0) {


            if (viewModel != null) {
                // read viewModel.keyword
                androidXDatabindingViewDataBindingUpdateViewModelKeyword = viewModel.getKeyword();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null keyword, for example when no model is set, empties the title.
            TextViewBindingAdapter.setText(titleView, androidXDatabindingViewDataBindingUpdateViewModelKeyword);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 instead of OR-ing drops a pending 0x1. The next pass still rereads the
            // keyword, because 0x2 & 0x3 is nonzero.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            mViewModel = (SearchHistory) variable;
            synchronized(this) {
                // Raising 0x1 makes the next executeBindings() reread the keyword.
                mDirtyFlags |= 0x1L;
            }
            // Observers of the binding are notified before the pass is scheduled.
            notifyPropertyChanged(3);
            requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the base was given a local field count of
        // zero, so there is nothing to react to.
        return false;
    }

}
