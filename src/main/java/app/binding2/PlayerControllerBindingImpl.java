/*
 * Wraps the player controller layout in a binding with no variables. The constructor maps fourteen
 * views by id into a fifteen-slot array, passes them to PlayerControllerBindingBase and tags the
 * root. The flag methods only record whether a pass is pending. executeBindings clears the flag
 * and writes to no view, and setVariable accepts any id without storing the value.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.R;
import com.lorrenia.widget.MarqueeView;

public class PlayerControllerBindingImpl extends PlayerControllerBindingBase  {

    /**
     * Each slot number here must match the index read in the private constructor. For example,
     * audioIcon sits in slot 12, and slot 12 becomes the first view argument.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.controllerContainer, 1);
        sViewsWithIds.put(R.id.videoThumbnail, 2);
        sViewsWithIds.put(R.id.videoThumbnailBackground, 3);
        sViewsWithIds.put(R.id.playPauseButton, 4);
        sViewsWithIds.put(R.id.playBackwardButton, 5);
        sViewsWithIds.put(R.id.playForwardButton, 6);
        sViewsWithIds.put(R.id.topMarginView, 7);
        sViewsWithIds.put(R.id.titleContainer, 8);
        sViewsWithIds.put(R.id.videoTitle, 9);
        sViewsWithIds.put(R.id.channelName, 10);
        sViewsWithIds.put(R.id.dismissButton, 11);
        sViewsWithIds.put(R.id.audioIcon, 12);
        sViewsWithIds.put(R.id.showYouTubeButton, 13);
        sViewsWithIds.put(R.id.backgroundPanel, 14);
    }

    public PlayerControllerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has fifteen slots: fourteen ids plus the root in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private PlayerControllerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: slots 12, 14,
        // 10, 1, 11, 5, 6, 4, 13, 8, 7, 2, 3, 9. A view of the wrong class fails here with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[12]
            , (ConstraintLayout) bindings[14]
            , (TextView) bindings[10]
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[11]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[13]
            , (RelativeLayout) bindings[8]
            , (View) bindings[7]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (MarqueeView) bindings[9]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // 0x1 is the only flag this class sets, and it marks a pending pass.
                this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for every id and never keeps the value, so nothing displayed depends on
        // what is passed in.
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all the pass does, so hasPendingBindings turns false after the
            // first pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x1 makes hasPendingBindings true until the scheduled pass clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given a local field count of zero, so there are no observed fields to react
        // to.
        return false;
    }

}
