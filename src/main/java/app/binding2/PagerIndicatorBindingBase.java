/*
 * Abstract base that holds the pager, the indicator and the items list. Its inflate() lets
 * DataBindingUtil create the concrete binding for R.layout.youtube_list_banner_holder.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.R;
import com.lorrenia.widget.InfiniteViewPager;
import com.lorrenia.widget.indicator.SingleTextIndicator;

import java.util.List;

public abstract class PagerIndicatorBindingBase extends ViewDataBinding {
  public static final int LAYOUT_VERSION = 0;
  
  public final SingleTextIndicator singleTextIndicator;
  
  public List items;
  
  public final InfiniteViewPager banner;
  
  public PagerIndicatorBindingBase(Object paramObject, View paramView, int paramInt, InfiniteViewPager paramInfiniteViewPager, SingleTextIndicator paramSingleTextIndicator) {
    super(paramObject, paramView, paramInt);
    this.banner = paramInfiniteViewPager;
    this.singleTextIndicator = paramSingleTextIndicator;
  }
  
  public abstract void setItems(List paramList);

  public static PagerIndicatorBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The generic result is cast to this type, so the layout must produce a binding of this type
    // or the cast fails.
    return DataBindingUtil.inflate(inflater, R.layout.youtube_list_banner_holder, parent, attachToParent);
  }
}
