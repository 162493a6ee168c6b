/*
 * Binds a small icon-and-text layout: the text view is exposed here and the icon goes to
 * BaseBinding. The constructor maps three views, sets flag 0x1 and requests a rebind.
 * executeBindings applies a bold locale font to the text while that bit is set. No variable is
 * ever stored, so only the constructor and invalidateAll set the bit, and the font is applied on
 * the first pass and after each invalidation.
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
import com.lorrenia.premium.PremiumFontSet;

import app.binding.ViewBindings;

public class IconTextBinding extends BaseBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final TextView textView;

    public IconTextBinding(DataBindingComponent binderComponent, View view) {
        this(binderComponent, view, ViewDataBinding.mapBindings(binderComponent, view, 3, null, viewIds));
    }

    private IconTextBinding(DataBindingComponent binderComponent, View view, Object[] bindings) {
        super(binderComponent, view, 0, (ImageView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Slot 1 has no entry in viewIds, so mapBindings fills it from the view's binding tag
        // rather than its id; the next line clears that tag.
        textView = (TextView) bindings[1];
        textView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    static {
        viewIds.put(R.id.icon, 2);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a bit set by invalidateAll after
            // this point is kept for the next pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x1L) != 0L) {
            ViewBindings.setFontForLocale(textView, PremiumFontSet.NOTO_SANS_KR_BOLD);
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
