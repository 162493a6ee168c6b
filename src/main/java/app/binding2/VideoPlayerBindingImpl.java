/*
 * Builds a VideoPlayerBindingBase from the inflated video player layout. The static table gives
 * each of fifty view ids a slot, and mapBindings fills a fifty-one-slot array with the FrameLayout
 * root in slot 0. The private constructor casts each slot and passes it on in the base's parameter
 * order. No variables are bound, so the dirty flag only records that a pass is pending, and
 * executeBindings clears it and writes nothing.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.R.id;
import com.lorrenia.player.AutoPlayNoticeLayer;
import com.lorrenia.widget.WrapperTouchSlop;
import com.lorrenia.widget.recyclerview.AdvancedRecyclerView;

public class VideoPlayerBindingImpl extends VideoPlayerBindingBase  {
    /**
     * Each id's slot is the index read back in the constructor. For example, errorMessage1 sits at
     * 10 and is passed as the base's errorMessage1 argument, and rewind_image at 36 is passed as
     * rewindImage.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, but the constructor sets it to 1 before the first rebind request.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(id.panelConstraintLayout, 1);
        sViewsWithIds.put(id.videoThumbnailBackground, 2);
        sViewsWithIds.put(id.controlsContainer, 3);
        sViewsWithIds.put(id.centerPlayControllerContainer, 4);
        sViewsWithIds.put(id.centerPlayControllerGroup, 5);
        sViewsWithIds.put(id.playBackwardButton, 6);
        sViewsWithIds.put(id.playPauseButton, 7);
        sViewsWithIds.put(id.playForwardButton, 8);
        sViewsWithIds.put(id.errorContainer, 9);
        sViewsWithIds.put(id.errorMessage1, 10);
        sViewsWithIds.put(id.errorMessage2, 11);
        sViewsWithIds.put(id.errorYouTubeButton, 12);
        sViewsWithIds.put(id.headerContainer, 13);
        sViewsWithIds.put(id.headerControllerGroup, 14);
        sViewsWithIds.put(id.openInBrowserButton, 15);
        sViewsWithIds.put(id.videoTitle, 16);
        sViewsWithIds.put(id.lockButton, 17);
        sViewsWithIds.put(id.audioButton, 18);
        sViewsWithIds.put(id.menuButton, 19);
        sViewsWithIds.put(id.closeButton, 20);
        sViewsWithIds.put(id.youTubeButton, 21);
        sViewsWithIds.put(id.bottomControllerContainer, 22);
        sViewsWithIds.put(id.liveContainer, 23);
        sViewsWithIds.put(id.liveDot, 24);
        sViewsWithIds.put(id.seekBarContainer, 25);
        sViewsWithIds.put(id.currentVideoTime, 26);
        sViewsWithIds.put(id.seekBar, 27);
        sViewsWithIds.put(id.currentVideoDuration, 28);
        sViewsWithIds.put(id.footerControllerGroup, 29);
        sViewsWithIds.put(id.pipZoomInOutButton, 30);
        sViewsWithIds.put(id.fullscreenButton, 31);
        sViewsWithIds.put(id.nextVideosWrapperTouchSlop, 32);
        sViewsWithIds.put(id.nextVideosRecyclerView, 33);
        sViewsWithIds.put(id.fastSeekContainer, 34);
        sViewsWithIds.put(id.fastBackwardContainer, 35);
        // rewind_image and forward_image are the only snake_case ids here. The constructor passes
        // them as rewindImage and forwardImage.
        sViewsWithIds.put(id.rewind_image, 36);
        sViewsWithIds.put(id.fastBackwardSeconds, 37);
        sViewsWithIds.put(id.fastForwardContainer, 38);
        sViewsWithIds.put(id.fastForwardSeconds, 39);
        sViewsWithIds.put(id.forward_image, 40);
        sViewsWithIds.put(id.scaleMessageContainer, 41);
        sViewsWithIds.put(id.scaleGuideText, 42);
        sViewsWithIds.put(id.pinchGuideContainer, 43);
        sViewsWithIds.put(id.pinchTutorial1, 44);
        sViewsWithIds.put(id.pinchTutorial2, 45);
        sViewsWithIds.put(id.unlockButton, 46);
        sViewsWithIds.put(id.lockIcon, 47);
        sViewsWithIds.put(id.autoPlayNoticeContainer, 48);
        sViewsWithIds.put(id.autoPlayNoticeLayer, 49);
        sViewsWithIds.put(id.progress, 50);
    }

    public VideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 51 is fifty id slots plus the root in slot 0. If a listed id is missing from the
        // inflated layout, its slot stays null, and the cast passes null into the base.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 51, null, sViewsWithIds));
    }

    private VideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast checks the view's class at construction, so a layout view of the wrong type
        // fails here with ClassCastException. The order is the base's alphabetical order: slot 18
        // (audioButton) comes first, then 48 and 49.
        super(bindingComponent, root, 0, (ImageView)bindings[18], (ConstraintLayout)bindings[48], (AutoPlayNoticeLayer)bindings[49], (ConstraintLayout)bindings[22], (ConstraintLayout)bindings[4], (Group)bindings[5], (ImageView)bindings[20], (ConstraintLayout)bindings[3], (TextView)bindings[28], (TextView)bindings[26], (ConstraintLayout)bindings[9], (TextView)bindings[10], (TextView)bindings[11], (TextView)bindings[12], (ConstraintLayout)bindings[35], (TextView)bindings[37], (ConstraintLayout)bindings[38], (TextView)bindings[39], (ConstraintLayout)bindings[34], (Group)bindings[29], (ImageView)bindings[40], (ImageView)bindings[31], (ConstraintLayout)bindings[13], (Group)bindings[14], (ConstraintLayout)bindings[23], (ImageView)bindings[24], (ImageView)bindings[17], (ImageView)bindings[47], (ImageView)bindings[19], (AdvancedRecyclerView)bindings[33], (WrapperTouchSlop)bindings[32], (ImageView)bindings[15], (ConstraintLayout)bindings[1], (ConstraintLayout)bindings[43], (ImageView)bindings[44], (ImageView)bindings[45], (ImageView)bindings[30], (ImageView)bindings[6], (ImageView)bindings[8], (ImageView)bindings[7], (ProgressBar)bindings[50], (ImageView)bindings[36], (TextView)bindings[42], (ConstraintLayout)bindings[41], (AppCompatSeekBar)bindings[27], (ConstraintLayout)bindings[25], (ConstraintLayout)bindings[46], (ImageView)bindings[2], (TextView)bindings[16], (ImageView)bindings[21]);
        ((FrameLayout)bindings[0]).setTag((Object)null);
        // Tagging the root with R.id.dataBinding lets the data binding library find this binding
        // from the view.
        root.setTag(id.dataBinding, this);
        synchronized(this) {
            // 1 is the only flag value this class uses, and it means a pass is pending.
            this.mDirtyFlags = 1L;
        }

        // The scheduled executeBindings only clears the flag, so the views keep whatever the
        // layout gave them.
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock makes the 64-bit read atomic and visible across threads, which a plain long
            // field does not guarantee.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 1 makes hasPendingBindings report true until the scheduled pass runs.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is stored, so this call never changes what the player shows, whatever the id
        // or value.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given a local field count of zero, so no observable field is ever
        // registered here.
        return false;
    }
}
