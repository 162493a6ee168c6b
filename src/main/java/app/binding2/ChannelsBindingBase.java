/*
 * Base for the channel section binding. It keeps the channel RecyclerView and the view-more icon
 * as fields and inflates subscribed_channel_section_holder through DataBindingUtil.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.R;

public abstract class ChannelsBindingBase extends ViewDataBinding {

  public static final int UNSET = 0;

  public final RecyclerView channelList;

  public final ImageView viewMore;

  /**
   * nextPanel is accepted only to hold its argument position and is not stored in any field.
   */
  public ChannelsBindingBase(Object bindingComponent, View root, int localFieldCount, RecyclerView channelList, ConstraintLayout nextPanel, ImageView viewMore) {
    super(bindingComponent, root, localFieldCount);
    this.channelList = channelList;
    this.viewMore = viewMore;
  }

  public static ChannelsBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.subscribed_channel_section_holder, parent, attachToParent);
  }
}
