/*
 * Binds one ListItem to a row made of a title, a subtitle and an action view. setVariable() stores
 * the item, sets dirty bit 0x1 and requests a rebind. executeBindings() takes a snapshot of the
 * flags under the lock, clears them, then writes the texts, the visibility of the two views and
 * the checked look. The constructor and invalidateAll() set bit 0x2, so the next pass writes every
 * view.
 */
package app.binding2;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrenia.R;
import com.lorrenia.player.IconStyle;
import app.player.controller.ListItem;
import app.imageutil.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public class CheckableItemBinding extends ViewDataBinding {
  public final TextView titleView;
  public final TextView subtitleView;
  public final View actionView;
  /**
   * Read only in executeBindings(). Assign it through setVariable() so that the dirty bit and the
   * rebind request come with it.
   */
  public ListItem viewModel;
  
  // 0x1: viewModel changed, 0x2: invalidate all
  public long dirtyFlags = -1L;
  
  public CheckableItemBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    // The layout has 4 bound views and no id-only views: index 1 is `titleView`, index 2
    // `actionView` and index 3 `subtitleView`.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 4, null, null));
  }
  
  private CheckableItemBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] bindings) {
    // The 0 means no observable fields are registered, which is why onFieldChange() only returns
    // false.
    super(paramDataBindingComponent, paramView, 0);
    this.subtitleView = (TextView)bindings[3];
    this.actionView = (View)bindings[2];
    ((ConstraintLayout)bindings[0]).setTag(null);
    this.titleView = (TextView)bindings[1];
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    ((View)this.actionView).setTag(null);
    // Tags the root with this binding so the data binding library can find the existing binding
    // for the view.
    paramView.setTag(R.id.dataBinding, this);
    // Sets the invalidate-all bit so the first pass of executeBindings() writes every view.
    synchronized (this) {
      this.dirtyFlags = 2L;
    } 
    requestRebind();
  }
  
  @Override
  public void executeBindings() {
    long l1;
    // The flags are read and cleared in one locked step. A change that arrives while views are
    // being written sets a new bit and triggers another pass, so it is not lost.
    synchronized (this) {
      l1 = this.dirtyFlags;
      this.dirtyFlags = 0L;
    } 
    ListItem listItem = (ListItem)this.viewModel;
    boolean arrow = false;
    // Mask 0x3 covers both the item bit and invalidate-all. For example, flags of 0x2 after
    // invalidateAll() still give l = 2, so all views are rewritten.
    long l = l1 & 0x3L;
    String str1;
    String str2;
    boolean check;
    boolean bool;
    // A null item or no dirty bit leaves every value null or false, so a null item gives null
    // texts and false for both visibility calls.
    if (l != 0L && listItem != null) {
      str1 = listItem.title;
      str2 = listItem.subtitle;
      IconStyle iconStyle = listItem.iconStyle;
      check = iconStyle == IconStyle.CHECK;
      if (iconStyle == IconStyle.ARROW)
        arrow = true; 
      bool = listItem.checked;
    } else {
      str1 = null;
      str2 = null;
      bool = false;
      check = false;
    } 
    if (l != 0L) {
      TextViewBindingAdapter.setText(this.titleView, str1);
      TextViewBindingAdapter.setText(this.subtitleView, str2);
      // The subtitle's visibility follows the ARROW style and the action view's follows CHECK. An
      // item has one style, so at most one of them gets true.
      ViewUtilsKt.setVisibleChecked(this.subtitleView, arrow);
      ViewUtilsKt.setVisibleChecked((View)this.actionView, check);
      View view = (View)this.actionView;
      Intrinsics.checkNotNullParameter(view, "view");
      // The checked flag picks the typeface (only when the action view is a TextView) and also the
      // check or uncheck background.
      if (bool) {
        if (view instanceof TextView)
          ((TextView)view).setTypeface(null, Typeface.BOLD); 
        view.setBackground(view.getContext().getDrawable(R.drawable.ico_check_36_bk));
      } else {
        if (view instanceof TextView)
          ((TextView)view).setTypeface(null, Typeface.NORMAL); 
        view.setBackground(view.getContext().getDrawable(R.drawable.ico_uncheck_36_bk));
      } 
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
    // Only variable id 3 is accepted, and any other id returns false. The value is cast to
    // ListItem, so an object of another type throws ClassCastException.
    if (3 == paramInt) {
      this.viewModel = (ListItem)paramObject;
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
