/*
 * Concrete binding for a time panel layout with a title, a description, remaining and completion
 * times, and terminate and confirm views, with no bound variables. The constructor locates seven
 * views by id and passes them to FillWidthTextBindingBase. executeBindings has nothing to write
 * and only clears the dirty flag that the constructor and invalidateAll set.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.lorrenia.R;
import com.lorrenia.widget.CompletelyFillWidthTextView;

public class TimePanelBinding extends FillWidthTextBindingBase {
    public long dirtyFlags = -1L;
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The ids take slots 1 to 7 of the 8-slot bindings array. Slot 0 is the root
        // ConstraintLayout, whose tag the constructor resets.
        viewIdMap.put(R.id.title, 1);
        viewIdMap.put(R.id.description, 2);
        viewIdMap.put(R.id.timePanel, 3);
        viewIdMap.put(R.id.remainTime, 4);
        viewIdMap.put(R.id.completeTime, 5);
        viewIdMap.put(R.id.terminate, 6);
        viewIdMap.put(R.id.confirm, 7);
    }

    public TimePanelBinding(DataBindingComponent component, View viewRoot) {
        this(component, viewRoot, mapBindings(component, viewRoot, 8, null, viewIdMap));
    }

    private TimePanelBinding(DataBindingComponent component, View viewRoot, Object[] bindings) {
        // The parent receives the slots in the order 5, 7, 2, 4, 6, 3, 1: completeTime, confirm,
        // description, remainTime, terminate, timePanel, title, which is alphabetical by id name.
        super(component, viewRoot, 0, (TextView) bindings[5], (TextView) bindings[7],
                (CompletelyFillWidthTextView) bindings[2], (TextView) bindings[4],
                (TextView) bindings[6], (ConstraintLayout) bindings[3], (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        viewRoot.setTag(R.id.dataBinding, this);
        synchronized (this) {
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
