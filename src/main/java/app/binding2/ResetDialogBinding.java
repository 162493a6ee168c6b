/*
 * Maps a four-view dialog layout and passes the views to the base class, which keeps the reset and
 * terminate views. There are no variables, so the dirty flag alone tracks the pending pass, which
 * only clears it.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.R;

public class ResetDialogBinding extends ResetDialogBindingBase  {

    /**
     * Slot 0 is not listed; it holds the ConstraintLayout that the constructor untags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.message, 2);
        sViewsWithIds.put(R.id.reset, 3);
        sViewsWithIds.put(R.id.terminate, 4);
    }
    public long mDirtyFlags = -1L;

    public ResetDialogBinding(DataBindingComponent bindingComponent, View root) {
        // The five slots are slot 0 plus the four ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ResetDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is message, reset, terminate, title, from slots 2, 3, 4, 1. All four are
        // TextView, so a swap compiles and puts the wrong view in resetButton or terminateButton.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets the data binding library look up this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Only bit 0x1 is used. hasPendingBindings() reports work until executeBindings()
            // clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any id and stores nothing, since there are no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; no view is changed.
            mDirtyFlags = 0;
        }
    }
}
