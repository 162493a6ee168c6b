package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorrenia.R;
import com.lorrenia.widget.InfiniteViewPager;
import com.lorrenia.widget.indicator.SingleTextIndicator;

import java.util.List;

/**
 * This layout has no binding expressions. e() only clears the flags, so `items` is stored but
 * never written to a view here.
 */
public class PagerIndicatorBinding extends PagerIndicatorBindingBase {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  public long dirtyFlags = -1L;
  
  static {
    // The indicator has an id but no expression, so it takes index 1 after the root pager at 0.
    sViewsWithIds.put(R.id.singleTextIndicator, 1);
  }
  
  public PagerIndicatorBinding(u0.e_2 paramDataBindingComponent, View paramView) {
    this(paramDataBindingComponent, paramView, ViewDataBinding.o(paramDataBindingComponent, paramView, 2, null, sViewsWithIds));
  }
  
  private PagerIndicatorBinding(u0.e_2 paramDataBindingComponent, View paramView, Object[] bindings) {
    super(paramDataBindingComponent, paramView, 0, (InfiniteViewPager)bindings[0], (SingleTextIndicator)bindings[1]);
    this.pager.setTag(null);
    paramView.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // Bit 0x2 is invalidate-all for this binding.
      this.dirtyFlags = 2L;
    } 
    s();
  }
  
  @Override
  public void e() {
    synchronized (this) {
      this.dirtyFlags = 0L;
      return;
    } 
  }
  
  @Override
  public boolean j() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  public void l() {
    synchronized (this) {
      this.dirtyFlags = 2L;
    } 
    s();
  }
  
  @Override
  public boolean p(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }
  
  @Override
  public boolean v(int paramInt, Object paramObject) {
    boolean bool = false;
    if (3 == paramInt) {
      // Storing items sets no dirty bit, so this call does not lead to a rebind.
      this.items = (List)paramObject;
      bool = true;
    } 
    return bool;
  }
  
  @Override
  public void setItems(List paramList) {
    // Same behavior as v() with id 3: the list is stored and no dirty bit is set.
    this.items = paramList;
  }
}
