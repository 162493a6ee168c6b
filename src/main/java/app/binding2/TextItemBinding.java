/*
 * Binds a ListItem to a single label, showing its title as text and its checked state through
 * setTextActive. setVariable(3, ...) stores the item in the base field, sets bit 0x1 and requests
 * a rebind. executeBindings() takes a snapshot of the flags, clears them and rewrites the label
 * when either 0x1 or the invalidate-all bit 0x2 is set.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.player.controller.ListItem;
import app.imageutil.ViewUtilsKt;
import com.lorrenia.R;

public class TextItemBinding extends SingleItemBindingBase {
  // 0x1: item changed, 0x2: invalidate all
  public long dirtyFlags = -1L;
  
  public final TextView label;
  
  public TextItemBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    // The array has 2 slots: slot 0 is the root ConstraintLayout and slot 1 is the tagged label.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 2, null, null));
  }
  
  private TextItemBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] bindings) {
    super(paramDataBindingComponent, paramView, 0);
    ((ConstraintLayout)bindings[0]).setTag(null);
    this.label = (TextView)bindings[1];
    this.label.setTag(null);
    paramView.setTag(R.id.dataBinding, this);
    synchronized (this) {
      this.dirtyFlags = 2L;
    } 
    requestRebind();
  }
  
  @Override
  public void executeBindings() {
    long l;
    synchronized (this) {
      l = this.dirtyFlags;
      this.dirtyFlags = 0L;
    } 
    String str = null;
    ListItem listItem = this.item;
    boolean bool = false;
    // 0x3 covers both the item bit and invalidate-all. A null item leaves str null and bool false,
    // so the label gets null text and an inactive state.
    long l1 = l & 0x3L;
    if (l1 != 0L && listItem != null) {
      str = listItem.title;
      bool = listItem.checked;
    } 
    if (l1 != 0L) {
      TextViewBindingAdapter.setText(this.label, str);
      // Runs after setText on every dirty pass, so the active state is reapplied together with the
      // title.
      ViewUtilsKt.setTextActive(this.label, bool);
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
    // Only id 3 is accepted. A null item is allowed, but a value that is not a ListItem throws
    // ClassCastException.
    if (3 == paramInt) {
      this.item = (ListItem)paramObject;
      synchronized (this) {
        this.dirtyFlags |= 0x1L;
      } 
      notifyPropertyChanged(3);
      requestRebind();
      bool = true;
    } 
    return bool;
  }
}
