package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorrenia.widget.InfiniteViewPager;
import com.lorrenia.widget.indicator.SingleTextIndicator;

import java.util.List;

/**
 * Base for a pager with a single-text indicator. `items` is the only variable and may be null
 * until set.
 */
public abstract class PagerIndicatorBindingBase extends ViewDataBinding {
  public static final int LAYOUT_VERSION = 0;
  
  public final SingleTextIndicator indicator;
  
  public List items;
  
  public final InfiniteViewPager pager;
  
  public PagerIndicatorBindingBase(Object paramObject, View paramView, int paramInt, InfiniteViewPager paramInfiniteViewPager, SingleTextIndicator paramSingleTextIndicator) {
    super(paramObject, paramView, paramInt);
    this.pager = paramInfiniteViewPager;
    this.indicator = paramSingleTextIndicator;
  }
  
  /**
   * Each implementation decides whether storing the list schedules a rebind.
   */
  public abstract void setItems(List paramList);
}
