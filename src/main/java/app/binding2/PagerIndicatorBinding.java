/*
 * Binds a layout whose root is an InfiniteViewPager and which holds a SingleTextIndicator found by
 * id. mapBindings fills a 2-slot array: slot 0 is the root and slot 1 is the indicator. The
 * dirty-flag methods follow the usual pattern, and bit 2 acts as invalidate-all.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.R;
import com.lorrenia.widget.InfiniteViewPager;
import com.lorrenia.widget.indicator.SingleTextIndicator;

import java.util.List;

/**
 * This layout has no binding expressions. executeBindings() only clears the flags, so `items` is
 * stored but never written to a view here.
 */
public class PagerIndicatorBinding extends PagerIndicatorBindingBase {
  /**
   * Maps the indicator's id to slot 1 of the bindings array. Slot 0 is always the root.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  public long dirtyFlags = -1L;
  
  static {
    sViewsWithIds.put(R.id.singleTextIndicator, 1);
  }
  
  public PagerIndicatorBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 2, null, sViewsWithIds));
  }
  
  private PagerIndicatorBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] bindings) {
    // bindings[0] is the root view cast to InfiniteViewPager, so the layout's root must be of that
    // type or construction throws.
    super(paramDataBindingComponent, paramView, 0, (InfiniteViewPager)bindings[0], (SingleTextIndicator)bindings[1]);
    this.banner.setTag(null);
    paramView.setTag(R.id.dataBinding, this);
    synchronized (this) {
      this.dirtyFlags = 2L;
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
      this.dirtyFlags = 2L;
    } 
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject) {
    boolean bool = false;
    // Id 3 is the only accepted variable. No dirty bit is set and no rebind is requested, because
    // executeBindings() never reads items.
    if (3 == paramInt) {
      this.items = (List)paramObject;
      bool = true;
    } 
    return bool;
  }
  
  @Override
  public void setItems(List paramList) {
    // Same behavior as setVariable() with id 3: the list is stored and no dirty bit is set.
    this.items = paramList;
  }
}
