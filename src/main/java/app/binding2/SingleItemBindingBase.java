/*
 * Abstract base that holds the bound ListItem, which subclasses set in setVariable() and read in
 * executeBindings().
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.player.controller.ListItem;

public abstract class SingleItemBindingBase extends ViewDataBinding {
  public ListItem item;
  
  public SingleItemBindingBase(Object paramObject, View paramView, int paramInt) {
    super(paramObject, paramView, paramInt);
  }
}
