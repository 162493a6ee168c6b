/*
 * Binds a playlist screen layout that has no variables and no observed data. The constructor maps
 * five view slots, passes four of them to the base class, registers itself on the root view and
 * schedules a pass, after which executeBindings() only clears the dirty flag.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.R;
import com.lorrenia.list.YouTubePlaylistView;

public class PlaylistBinding extends PlaylistBindingBase  {

    /**
     * Slot 0 is not listed; it holds the ConstraintLayout that the constructor untags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.close_container, 1);
        sViewsWithIds.put(R.id.headerContainer, 2);
        sViewsWithIds.put(R.id.closeButton, 3);
        sViewsWithIds.put(R.id.playlistView, 4);
    }
    /**
     * Only bit 0x1 is used. The constructor and invalidateAll() set it, and executeBindings()
     * clears it.
     */
    public long mDirtyFlags = -1L;

    public PlaylistBinding(DataBindingComponent bindingComponent, View root) {
        // The five slots are slot 0 plus the four ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    /**
     * The two LinearLayout arguments sit next to each other, so swapping slots 1 and 2 compiles
     * and stores the views in the wrong fields.
     */
    private PlaylistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 local fields, so onFieldChange() never has a change to report.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (YouTubePlaylistView) bindings[4]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets the data binding library look up this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules the pass that ends in executeBindings().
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
