/*
 * Data-binding class for a dialog layout whose only bound effect is a strike-through on the title
 * view. The constructor maps the inflated views into an eight-slot array, passes them to
 * AbstractDialogBinding, marks the binding dirty and requests a rebind. executeBindings then
 * applies the strike-through when bit 0x1 of dirtyFlags is set, which happens at construction and
 * on invalidateAll.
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

public class DialogBinding2 extends AbstractDialogBinding {

    /**
     * Maps view ids that carry no binding tag to their slot in the array mapBindings returns; for
     * example container_dialog lands in slot 3 and becomes the first ConstraintLayout argument.
     */
    public static final SparseIntArray VIEW_INDICES;
    public long dirtyFlags;
    
    static {
        VIEW_INDICES = new SparseIntArray();
        VIEW_INDICES.put(R.id.outside, 2);
        VIEW_INDICES.put(R.id.container_dialog, 3);
        VIEW_INDICES.put(R.id.container_dialog_content, 4);
        VIEW_INDICES.put(R.id.message1, 5);
        VIEW_INDICES.put(R.id.message2, 6);
        VIEW_INDICES.put(R.id.ok, 7);
    }
    
    public DialogBinding2(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, null, DialogBinding2.VIEW_INDICES));
    }

    private DialogBinding2(DataBindingComponent dataBindingComponent, View view, Object[] o) {
        super(dataBindingComponent, view, 0, (ConstraintLayout)o[3], (ConstraintLayout)o[4], (TextView)o[1], (TextView)o[5], (TextView)o[6], (TextView)o[7], (View)o[2]);
        this.dirtyFlags = -1L;
        (this.titleView).setTag((Object)null);
        ((ConstraintLayout)o[0]).setTag((Object)null);
        view.setTag(R.id.dataBinding, (Object)this);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Bit 0x1 is the only flag this class sets, so this runs once per construction or
        // invalidateAll.
        if ((dirtyFlags & 0x1L) != 0x0L) {
            ViewUtilsKt.setStrikeThrough(this.titleView, true);
        }
    }
    
    @Override
    public boolean setVariable(final int n, final Object o) {
        // No variables are bound here; every id is accepted and ignored.
        return true;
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
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
}
