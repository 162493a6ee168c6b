/*
 * Maps a store dialog layout, passes four views to the base class and, on the first pass and after
 * each invalidateAll(), calls setStrikeThrough on headerText. The dirty flag bit 0x1 is the only
 * state: it is set in the constructor and invalidateAll() and read and cleared in
 * executeBindings().
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.R;

import app.imageutil.ViewUtilsKt;

public class StoreDialogBinding extends StoreDialogBindingBase  {

    /**
     * Slot 1 has no entry here; the constructor reads headerText from it and clears that view's
     * tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.message, 3);
        sViewsWithIds.put(R.id.moveToStore, 4);
    }
    public long mDirtyFlags = -1L;

    public StoreDialogBinding(DataBindingComponent bindingComponent, View root) {
        // The five slots are the root at 0, headerText at 1 and the three ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private StoreDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is memoButton, message, container, title, from slots 1, 3, 4, 2. The three
        // TextView arguments can be swapped and still compile.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[4]
            , (TextView) bindings[2]
            );
        this.headerText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets the data binding library look up this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Accepts any id and stores nothing, since there are no variables.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The constructor and invalidateAll() set bit 0x1, so the strike-through is applied on the
        // first pass and after each invalidateAll().
        if ((dirtyFlags & 0x1L) != 0) {
                // Passes true on every pass that sees bit 0x1, so repeated invalidateAll() calls
                // repeat the same call.
                ViewUtilsKt.setStrikeThrough(this.headerText, true);
        }
    }
}
