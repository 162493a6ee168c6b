/*
 * Binding for a login dialog whose only bound expression is a strike-through on the dismiss text.
 * The constructor maps eight views, hands seven of them to LoginDialogBindingBase and sets dirty
 * bit 1. executeBindings snapshots and clears the flags under the lock, and when bit 1 was set it
 * calls setStrikeThrough on dismissButton. invalidateAll sets bit 1 again, so each full
 * invalidation reapplies the strike-through.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.R;

import app.imageutil.ViewUtilsKt;

public class LoginDialogBinding extends LoginDialogBindingBase {

  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags;

  static {
    SparseIntArray sparseintarray = new SparseIntArray();
    sViewsWithIds = sparseintarray;
    // Slot 1 is absent from the id map because the dismiss text is found by its binding tag, which
    // is why the constructor clears that view's tag.
    sparseintarray.put(R.id.outside, 2);
    sparseintarray.put(R.id.container_dialog, 3);
    sparseintarray.put(R.id.container_dialog_content, 4);
    sparseintarray.put(R.id.title, 5);
    sparseintarray.put(R.id.message, 6);
    sparseintarray.put(R.id.youtubeLogin, 7);
  }

  public LoginDialogBinding(DataBindingComponent component, View root) {
    this(component, root, (Object[]) ViewDataBinding.mapBindings(component, root, 8, null, sViewsWithIds));
  }

  private LoginDialogBinding(DataBindingComponent component, View root, Object[] bindings) {
    // Arguments follow the base constructor's order, not slot order: containers from slots 3 and
    // 4, then dismiss 1, message 6, outside 2, title 5 and login 7.
    super((Object) component, root, 0, (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[4], (TextView) bindings[1], (TextView) bindings[6], (View) bindings[2], (TextView) bindings[5], (TextView) bindings[7]);
    this.mDirtyFlags = -1L;
    this.dismissButton.setTag((Object) null);
    ((ConstraintLayout) bindings[0]).setTag((Object) null);
    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      this.mDirtyFlags = 1L;
    }
    this.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    if ((dirtyFlags & 1L) != 0L) {
      ViewUtilsKt.setStrikeThrough(this.dismissButton, true);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    }
    this.requestRebind();
  }

  @Override
  public boolean onFieldChange(int field, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }
}
