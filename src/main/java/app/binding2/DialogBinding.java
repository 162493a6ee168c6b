/*
 * Concrete binding for the premium benefit dialog, which binds no variables. The constructor finds
 * five views by id, hands them to the parent, registers itself on the root and schedules a first
 * pass. Every later pass only resets the dirty flag.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.lorrenia.R;

public class DialogBinding extends DialogBaseBinding {
    public long dirtyFlags = -1L;
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The ids take slots 1 to 5 of the 6-slot bindings array; slot 0 is the root layout.
        viewIdMap.put(R.id.contents, 1);
        viewIdMap.put(R.id.title, 2);
        viewIdMap.put(R.id.message, 3);
        viewIdMap.put(R.id.confirm, 4);
        viewIdMap.put(R.id.close, 5);
    }

    public DialogBinding(DataBindingComponent component, View viewRoot) {
        this(component, viewRoot, mapBindings(component, viewRoot, 6, null, viewIdMap));
    }

    private DialogBinding(DataBindingComponent component, View viewRoot, Object[] bindings) {
        // Slots 5 and 4 (close and confirm) go first to match the parent's parameter order.
        super(component, viewRoot, 0, (ImageView) bindings[5], (TextView) bindings[4],
                (ConstraintLayout) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        viewRoot.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // A single flag bit, set here and by invalidateAll and cleared by executeBindings.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
