/*
 * Ties an autocomplete-history row layout to a binding object. The constructor maps the views
 * listed in sViewsWithIds, hands the text view and the layout to SharedViewBinding, and tags the
 * root so the binding can be found from it. The dirty-flag methods only track whether a rebind is
 * pending. executeBindings writes nothing to any view.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.imageutil.SearchHistory;
import com.lorrenia.R;

public class AutocompleteHistoryBindingImpl extends SharedViewBinding  {

    /**
     * Maps layout view ids to slots in the bindings array: autocomplete_text goes to slot 1 and
     * delete_history_all to slot 2, while slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.autocomplete_text, 1);
        sViewsWithIds.put(R.id.delete_history_all, 2);
    }

    public AutocompleteHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a three-slot array, and the private
        // constructor then casts its entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private AutocompleteHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ConstraintLayout) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Storing the binding under R.id.dataBinding lets the data binding library find it again
        // from the root view.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // 0x2 marks a pending full rebind, so hasPendingBindings reports true until the first
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The pass only clears the flags, so no view is updated.
            mDirtyFlags = 0;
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 is accepted. The value is cast to SearchHistory, so any other type throws
        // ClassCastException. No flag is raised and no rebind is requested, so hasPendingBindings
        // is not changed by this call.
        if (3 == variableId) {
            mViewModel = (SearchHistory) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
