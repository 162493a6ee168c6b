/*
 * Concrete binding for the auto-play notice layout, with no bound variables. The constructor
 * locates the twelve named views by id, passes them to the parent and schedules one rebind. Since
 * nothing is bound, executeBindings only clears the dirty flag, and invalidateAll just sets it
 * again.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.lorrenia.R;
import com.lorrenia.widget.CompletelyFillWidthTextView;
import com.lorrenia.widget.progress.ProgressTextView;

public class ChannelDetailBindingImpl extends ChannelDetailBinding {
    public long dirtyFlags = -1L;
    /**
     * Each id maps to its slot in the 13-slot bindings array. Slot 0 is the root ConstraintLayout,
     * so the ids use 1 to 12.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.close_top, 1);
        viewIdMap.put(R.id.close_end, 2);
        viewIdMap.put(R.id.thumbnail_start, 3);
        viewIdMap.put(R.id.close, 4);
        viewIdMap.put(R.id.thumbnail, 5);
        viewIdMap.put(R.id.title_end, 6);
        viewIdMap.put(R.id.title, 7);
        viewIdMap.put(R.id.author, 8);
        viewIdMap.put(R.id.play_now_end, 9);
        viewIdMap.put(R.id.progress, 10);
        viewIdMap.put(R.id.play_now, 11);
        viewIdMap.put(R.id.title_start, 12);
    }

    public ChannelDetailBindingImpl(DataBindingComponent component, View viewRoot) {
        this(component, viewRoot, mapBindings(component, viewRoot, 13, null, viewIdMap));
    }

    private ChannelDetailBindingImpl(DataBindingComponent component, View viewRoot, Object[] bindings) {
        // Slots are reordered to match the parent's alphabetical parameters; for example slot 8
        // (author) comes first and slot 12 (title_start) last.
        super(component, viewRoot, 0, (TextView) bindings[8], (ImageView) bindings[4],
                (Guideline) bindings[2], (Guideline) bindings[1], (TextView) bindings[11],
                (Guideline) bindings[9], (ProgressTextView) bindings[10],
                (ImageView) bindings[5], (Guideline) bindings[3],
                (CompletelyFillWidthTextView) bindings[7], (Guideline) bindings[6],
                (Guideline) bindings[12]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        viewRoot.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 is the only flag, and it stays set until the pending rebind runs.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // With no variables to apply, a pass only marks the binding clean, after which
        // hasPendingBindings returns false.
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
