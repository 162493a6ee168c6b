/*
 * Binds a menu header. A title string held in the shared data field goes to titleView, and the
 * close button is handed to SingleViewBindingBase. Bit 0x1 marks a new title from setVariable. Bit
 * 0x2 marks a full invalidation from the constructor or invalidateAll. executeBindings reacts to
 * either bit by writing data into titleView.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrenia.R;

public class MenuBinding extends SingleViewBindingBase {
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final TextView titleView;


    public MenuBinding(DataBindingComponent binderComponent, View view) {
        this(binderComponent, view, ViewDataBinding.mapBindings(binderComponent, view, 3, null, viewIds));
    }

    private MenuBinding(DataBindingComponent binderComponent, View view, Object[] bindings) {
        super(binderComponent, view, 0, (ImageView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Slot 1 is absent from viewIds, so mapBindings fills it from the view's binding tag,
        // which the next line clears.
        titleView = (TextView) bindings[1];
        titleView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    static {
        viewIds.put(R.id.menu_close_button,2);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String _string = null;
        // The cast runs on every pass, so data must hold a String or null; any other type throws
        // ClassCastException here.
        String string = (String) this.data;
        // For example, after setVariable(3, "Settings") the flags are 0x1; 0x1 & 3 is nonzero, so
        // "Settings" is written, and a null title passes null to setText.
        if ((dirtyFlags & 3) != 0L) _string = string;
        if ((dirtyFlags & 0x3L) != 0L) TextViewBindingAdapter.setText(titleView, _string);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0: return false;
            default: return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted; its value is cast to String before data or the flags change, so
        // another type throws with no state touched.
        if (3 == variableId) {
            data = (String) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(3);
            requestRebind();
        } else {
            variableSet = false;
        }
            return variableSet;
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
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
