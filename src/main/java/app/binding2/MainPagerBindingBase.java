/*
 * Base for the main pager binding. It keeps the search, timer and more buttons, the ViewPager2 and
 * its ViewPagerSlidingTab as public final fields for callers to wire up.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lorrenia.widget.ViewPagerSlidingTab;

public abstract class MainPagerBindingBase extends ViewDataBinding {

  public final ImageView buttonMore;

  public final ImageView buttonSearch;

  public final ImageView buttonTimer;

  public final ViewPager2 viewPager;

  public final ViewPagerSlidingTab viewPagerTab;

  /**
   * headerContainer is taken only to hold its argument position and is not kept.
   */
  public MainPagerBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView buttonMore, ImageView buttonSearch, ImageView buttonTimer, ConstraintLayout headerContainer, ViewPager2 viewPager2, ViewPagerSlidingTab viewPagerSlidingTab) {
    super(bindingComponent, root, localFieldCount);
    this.buttonMore = buttonMore;
    this.buttonSearch = buttonSearch;
    this.buttonTimer = buttonTimer;
    this.viewPager = viewPager2;
    this.viewPagerTab = viewPagerSlidingTab;
  }
}
