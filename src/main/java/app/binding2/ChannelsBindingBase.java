package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Channel strip base keeping the list and the view-more button.
 */
public abstract class ChannelsBindingBase extends ViewDataBinding {

  public static final int UNSET = 0;

  public final RecyclerView channels;

  public final ImageView viewMore;

  /**
   * nextPanel is part of the argument order but is not stored.
   */
  public ChannelsBindingBase(Object bindingComponent, View root, int localFieldCount, RecyclerView channels, ConstraintLayout nextPanel, ImageView viewMore) {
    super(bindingComponent, root, localFieldCount);
    this.channels = channels;
    this.viewMore = viewMore;
  }
}
