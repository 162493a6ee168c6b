/*
 * Binds a controller layout whose 13 id views are mapped into a 14-slot array, with slot 0 as the
 * root, and passes them to the base constructor by index. Only bit 1 is used as a flag. The
 * constructor and invalidateAll() set it, and executeBindings() clears it without writing
 * anything.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.R;
import com.lorrenia.widget.MarqueeView;

/**
 * Layout with view ids only and no expressions. executeBindings() just clears the flags, and no
 * variables are stored.
 */
public class PlayerControllerBinding extends PlayerControllerBindingBase {
  /**
   * The slot numbers given here are the indices the constructor reads, so a new id needs both a
   * new slot and the count passed to mapBindings raised.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  public long dirtyFlags = -1L;
  
  static {
    sViewsWithIds.put(R.id.controllerContainer, 1);
    sViewsWithIds.put(R.id.videoThumbnail, 2);
    sViewsWithIds.put(R.id.videoThumbnailBackground, 3);
    sViewsWithIds.put(R.id.playPauseButton, 4);
    sViewsWithIds.put(R.id.playBackwardButton, 5);
    sViewsWithIds.put(R.id.playForwardButton, 6);
    sViewsWithIds.put(R.id.titleContainer, 7);
    sViewsWithIds.put(R.id.videoTitle, 8);
    sViewsWithIds.put(R.id.channelName, 9);
    sViewsWithIds.put(R.id.dismissButton, 10);
    sViewsWithIds.put(R.id.audioIcon, 11);
    sViewsWithIds.put(R.id.showYouTubeButton, 12);
    sViewsWithIds.put(R.id.backgroundPanel, 13);
  }
  
  public PlayerControllerBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    // 14 is one slot for the root plus the 13 id entries, and it must grow with sViewsWithIds.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 14, null, sViewsWithIds));
  }
  
  private PlayerControllerBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] bindings) {
    // Argument order must match the base constructor's parameters. The null sits in the
    // reservedView position, so that field is always null for this binding.
    super(paramDataBindingComponent, paramView, 0, (ImageView)bindings[11], (ConstraintLayout)bindings[13], (TextView)bindings[9], (ConstraintLayout)bindings[1], (ConstraintLayout)bindings[10], (ImageView)bindings[5], (ImageView)bindings[6], (ImageView)bindings[4], (ConstraintLayout)bindings[12], (RelativeLayout)bindings[7], null, (ImageView)bindings[2], (ImageView)bindings[3], (MarqueeView)bindings[8]);
    ((ConstraintLayout)bindings[0]).setTag(null);
    paramView.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // A single bit works as invalidate-all because the layout has no variables.
      this.dirtyFlags = 1L;
    } 
    requestRebind();
  }
  
  @Override
  public void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
      return;
    } 
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    } 
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject) {
    // Accepts every id and value and stores nothing.
    return true;
  }
}
