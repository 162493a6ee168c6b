/*
 * Wraps an inflated channel header so callers reach its title, channel view, close button and
 * inner layout through typed fields. The constructor collects five views with mapBindings, using
 * the static viewIds table to put each resource id into its slot, and hands slots 1 to 4 to the
 * base class. It then marks itself dirty and schedules a rebind. With no variables or observed
 * fields, executeBindings only clears the flag, so hasPendingBindings turns false after the first
 * pass.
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
import com.lorrenia.list.YouTubeChannelView;

public class ChannelHeaderBinding extends ChannelHeaderBindingBase {
    /**
     * Maps each child view's resource id to its index in the mapBindings array; the static block
     * fills it at class load, before any instance is built.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    public ChannelHeaderBinding(DataBindingComponent binderComponent, View view) {
        this(binderComponent, view, ViewDataBinding.mapBindings(binderComponent, view, 5, null, viewIds));
    }

    private ChannelHeaderBinding(DataBindingComponent binderComponent, View view, Object[] bindings) {
        super(binderComponent, view, 0, (TextView) bindings[3],
                (YouTubeChannelView) bindings[4],
                (ImageView) bindings[2],
                (ConstraintLayout) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under R.id.dataBinding so it can be looked up from the
        // view later.
        view.setTag(R.id.dataBinding, this);
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    static {
        viewIds.put(R.id.container_channel_header,1);
        viewIds.put(R.id.closeButton,2);
        viewIds.put(R.id.channelTitle, 3);
        viewIds.put(R.id.channelView, 4);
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
