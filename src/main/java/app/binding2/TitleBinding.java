/*
 * Shows a search history entry's keyword in a text view. setVariable with id 3 stores a
 * SearchHistory in the shared data field and sets flag 0x1. The constructor and invalidateAll set
 * 0x2. executeBindings runs when either bit is set and writes history.getKeyword() into the text
 * view.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrenia.R;

import app.imageutil.SearchHistory;

public class TitleBinding extends SingleViewBindingBase {
    public long dirtyFlags = -1L;


    public TitleBinding(DataBindingComponent binderComponent, View view) {
        // No viewIds table is passed, so both slots are found by the views' binding tags rather
        // than by resource id.
        this(binderComponent, view, ViewDataBinding.mapBindings(binderComponent, view, 2, null, null));
    }

    private TitleBinding(DataBindingComponent binderComponent, View view, Object[] bindings) {
        super(binderComponent, view, 0, (TextView) bindings[1]);
        ((TextView) textView).setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String _string = null;
        SearchHistory history = (SearchHistory) this.data;
        // A null history leaves _string null. For example, invalidateAll before any setVariable
        // gives flags 0x2, 0x2 & 3 is 2, and null is written to the text view.
        if (((dirtyFlags & 3) != 0L) && (history != null)) _string = history.getKeyword();
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText((TextView) textView, _string);
        }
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
        if (3 == variableId) {
            // A value that is not a SearchHistory throws here, before data or the flags change.
            data = (SearchHistory) variable;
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
