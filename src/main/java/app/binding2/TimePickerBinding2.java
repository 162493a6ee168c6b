/*
 * Binds a time picker layout. mapBindings collects eight views by id, and the constructor hands
 * seven of them to TimePickerBinding in the order that constructor takes: close button,
 * description, hour picker, minute picker, picker container, setting text and title. No variables
 * or observed fields are bound, so executeBindings only clears the flag that the constructor or
 * invalidateAll set.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.R;
import com.lorrenia.widget.CompletelyFillWidthTextView;
import com.lorrenia.widget.wheel.TimePickerView;

public class TimePickerBinding2 extends TimePickerBinding {
    /**
     * Each entry fixes the bindings index that a view lands in, and the constructor's casts rely
     * on it. For example, R.id.hourPicker at 5 becomes bindings[5], which is cast to
     * TimePickerView. Renumbering an entry without changing the matching cast throws
     * ClassCastException.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    public TimePickerBinding2(DataBindingComponent binderComponent, View view) {
        this(binderComponent, view, ViewDataBinding.mapBindings(binderComponent, view, 8, null, viewIds));
    }

    private TimePickerBinding2(DataBindingComponent binderComponent, View view, Object[] bindings) {
        super(binderComponent, view, 0, (ImageView) bindings[2],
                (CompletelyFillWidthTextView) bindings[3],
                (TimePickerView) bindings[5],
                (TimePickerView) bindings[6],
                (ConstraintLayout) bindings[4],
                (TextView) bindings[7],
                (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    static {
        viewIds.put(R.id.title, 1);
        viewIds.put(R.id.close,    2);
        viewIds.put(R.id.description, 3);
        viewIds.put(R.id.pickerContainer, 4);
        viewIds.put(R.id.hourPicker, 5);
        viewIds.put(R.id.minutePicker, 6);
        viewIds.put(R.id.setting, 7);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
