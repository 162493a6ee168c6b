/*
 * Binding for the login layout, with no bound expressions. mapBindings finds the close container,
 * close button and login view by id and places them in slots 1 to 3, and the constructor passes
 * them to AbstractLoginBinding with the button first. The constructor sets dirtyFlags to 1 and
 * requests a rebind; executeBindings only clears the flag and invalidateAll sets it again, so
 * hasPendingBindings is true only between an invalidation and the next pass.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.lorrenia.R;
import com.lorrenia.list.YouTubeLoginView;

public class LoginViewBinding extends AbstractLoginBinding {
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags = -1;

    public LoginViewBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, null, viewIdMap));
    }

    private LoginViewBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (ImageView) bindings[2], (LinearLayout) bindings[1], (YouTubeLoginView) bindings[3]);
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
        // Class initialization fills viewIdMap before the first constructor call reads it in
        // mapBindings, even though the block comes last.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.close_container, 1);
        viewIdMap.put(R.id.close_button, 2);
        viewIdMap.put(R.id.login_view, 3);
    }
}
