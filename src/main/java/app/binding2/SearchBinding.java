/*
 * Maps a search layout's seven views and passes them to the base class, which keeps six of them.
 * There are no variables or observed fields, so the constructor and invalidateAll() only set the
 * dirty flag and request a pass, and executeBindings() only clears it.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.R;
import com.lorrenia.list.YouTubeAutoCompleteView;
import com.lorrenia.list.YouTubeSearchView;
import com.lorrenia.widget.recyclerview.AdvancedRecyclerView;

public class SearchBinding extends SearchBindingBase  {

    /**
     * Slot 0 is not listed; it holds the ConstraintLayout that the constructor untags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.searchEditText, 1);
        sViewsWithIds.put(R.id.search_cancel, 2);
        sViewsWithIds.put(R.id.search_close_btn, 3);
        sViewsWithIds.put(R.id.search_bottom, 4);
        sViewsWithIds.put(R.id.autocomplete_view, 5);
        sViewsWithIds.put(R.id.search_view, 6);
        sViewsWithIds.put(R.id.autocomplete_list_view, 7);
    }
    public long mDirtyFlags = -1L;

    public SearchBinding(DataBindingComponent bindingComponent, View root) {
        // The eight slots are slot 0 plus the seven ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private SearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments go in the base constructor's order, from slots 7, 5, 4, 2, 3, 1, 6. Each
        // slot is cast to its argument's type, so a view of the wrong kind in a slot fails at
        // runtime.
        super(bindingComponent, root, 0
            , (AdvancedRecyclerView) bindings[7]
            , (YouTubeAutoCompleteView) bindings[5]
            , (View) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (EditText) bindings[1]
            , (YouTubeSearchView) bindings[6]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets the data binding library look up this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Only bit 0x1 is used. hasPendingBindings() stays true until executeBindings() clears
            // it.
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
        // Reports no change, since no fields are observed.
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
