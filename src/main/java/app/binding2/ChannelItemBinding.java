/*
 * Binds one subscribed channel row: setItem stores a SubscribedChannel in mItem and marks dirty
 * bit 1, and executeBindings copies its name, thumbnail and status onto the title, avatar and
 * status icon. Bit 2 means a full rebind and is set by the constructor and invalidateAll.
 * mDirtyFlags is read and cleared under the object lock, so a bit set while a pass is running is
 * kept for the next pass. Each change path ends in requestRebind, which schedules the pass that
 * runs executeBindings.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrenia.R;
import com.lorrenia.list.ChannelStatus;

import app.channels.SubscribedChannel;
import app.imageutil.ImageLoader;

public class ChannelItemBinding extends ChannelItemBindingBase {

  public final TextView mboundView3;
  public long mDirtyFlags;

  public ChannelItemBinding(DataBindingComponent dataBindingComponent, View view) {
    // Four slots, all found by binding tag because no id map is passed: slot 0 is the root layout,
    // 1 the avatar, 2 the status icon and 3 the title.
    this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, null));
  }

  private ChannelItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
    super((Object) dataBindingComponent, view, 0, (ImageView) bindings[2], (ImageView) bindings[1]);
    this.mDirtyFlags = -1L;
    this.statusIcon.setTag(null);
    this.avatarView.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    view.setTag(R.id.dataBinding, this);
    synchronized (this) {
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override // androidx.databinding.ViewDataBinding
  public void executeBindings() {
    long dirtyFlags;
    String channelName;
    String thumbnail;
    ChannelStatus channelStatus;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    SubscribedChannel item = this.mItem;
    // Mask 3 covers both bits; with neither set, or with no item, all three values stay null.
    if ((dirtyFlags & 3) == 0 || item == null) {
      channelStatus = null;
      thumbnail = null;
      channelName = null;
    } else {
      channelName = item.channelName;
      thumbnail = item.thumbnail;
      channelStatus = item.status;
    }
    if ((dirtyFlags & 3) != 0) {
      ImageView statusIcon = this.statusIcon;
      // A null status counts as ordinal 0 and clears the icon. Ordinal 2 selects the live
      // drawable, and ordinals above 2 leave the previous drawable in place.
      int ordinal = channelStatus == null ? 0 : channelStatus.ordinal();
      if (ordinal == 0) {
        statusIcon.setImageDrawable(null);
      } else if (ordinal == 1) {
        statusIcon.setImageResource(R.drawable.subscribed_channel_state_unread);
      } else if (ordinal == 2) {
        statusIcon.setImageResource(R.drawable.subscribed_channel_state_live);
      }
      ImageView avatarView = this.avatarView;
      ImageLoader.loadCircleImage(avatarView, thumbnail, AppCompatResources.getDrawable(avatarView.getContext(), R.drawable.bottombar_avatar_24));
      TextViewBindingAdapter.setText(this.mboundView3, channelName);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Other ids return false, so the caller knows this binding did not take the variable.
    if (3 != variableId) {
      return false;
    }
    setItem((SubscribedChannel) variable);
    return true;
  }

  @Override
  public void setItem(SubscribedChannel subscribedChannel) {
    this.mItem = subscribedChannel;
    synchronized (this) {
      // The bit is ORed in so a pending bit 2 survives; for example, flags 2 become 3.
      this.mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(3);
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, because the local field count is 0, so there is never a
    // change to report.
    return false;
  }
}
