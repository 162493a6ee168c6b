/*
 * Binding for the library layout, with no bound expressions. mapBindings finds the close
 * container, header container, close button and library view by id, and the constructor passes
 * them to AbstractLibraryBinding and requests one rebind. dirtyFlags starts at -1 and is set to 1
 * before that request; executeBindings only resets it to 0, so the views are never changed here.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.lorrenia.R;
import com.lorrenia.list.YouTubeLibraryView;

public class LibraryViewBinding extends AbstractLibraryBinding {
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags = -1;

    public LibraryViewBinding(DataBindingComponent component, View root) {
        // Five slots: slot 0 is the root layout, and slots 1 to 4 come from viewIdMap.
        this(component, root, mapBindings(component, root, 5, null, viewIdMap));
    }

    private LibraryViewBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (ImageView) bindings[3], (LinearLayout) bindings[1], (LinearLayout) bindings[2], (YouTubeLibraryView) bindings[4]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int id, Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    static {
        // Runs at class initialization, before any constructor, so viewIdMap is already filled
        // when mapBindings reads it, even though the block sits below the constructors.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.close_container, 1);
        viewIdMap.put(R.id.headerContainer, 2);
        viewIdMap.put(R.id.close_button, 3);
        viewIdMap.put(R.id.library_view, 4);
    }
}
