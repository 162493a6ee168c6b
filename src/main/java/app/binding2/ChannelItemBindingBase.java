/*
 * Base for the subscribed channel row binding. It keeps the avatar and status icon views, holds
 * the current SubscribedChannel in mItem for the subclass to read, and inflates the
 * subscribed_channel_holder layout through DataBindingUtil.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.channels.SubscribedChannel;

import com.lorrenia.R;

public abstract class ChannelItemBindingBase extends ViewDataBinding {

  public static final int UNSET = 0;

  public final ImageView avatarView;

  public final ImageView statusIcon;
  public SubscribedChannel mItem;

  /**
   * The status icon comes before the avatar in the parameter order, so a subclass must pass them
   * in that order or drawables land on the wrong view.
   */
  public ChannelItemBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView statusIcon, ImageView avatarView) {
    super(bindingComponent, root, localFieldCount);
    this.statusIcon = statusIcon;
    this.avatarView = avatarView;
  }

  public abstract void setItem(SubscribedChannel item);

  public static ChannelItemBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.subscribed_channel_holder, parent, attachToParent);
  }
}
