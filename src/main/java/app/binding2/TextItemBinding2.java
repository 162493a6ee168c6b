/*
 * Binds one SkipSeconds choice to a single text view. setVariable with id 3 stores it in
 * mTextState and sets dirty bit 1, and executeBindings then writes its title and passes its
 * isChecked flag to setTextActive. Bit 2 is the full-rebind bit set by the constructor and
 * invalidateAll, and either bit triggers the update. Flags are snapshotted and cleared under the
 * object lock, so a change made during a pass waits for the next pass.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrenia.R;

import app.ui.SkipSecondsDialog;
import app.imageutil.ViewUtilsKt;

public class TextItemBinding2 extends ChannelTextBindingBase {

  public final TextView mboundView1;
  public long mDirtyFlags;

  public TextItemBinding2(DataBindingComponent dataBindingComponent, View view) {
    // Two slots, both found by binding tag: slot 0 is the root layout and slot 1 the text view.
    this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, null));
  }

  private TextItemBinding2(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
    super(dataBindingComponent, view, 0);
    this.mDirtyFlags = -1L;
    ((ConstraintLayout) bindings[0]).setTag(null);
    TextView textView = (TextView) bindings[1];
    this.mboundView1 = textView;
    textView.setTag(null);
    view.setTag(R.id.dataBinding, this);
    synchronized (this) {
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override // androidx.databinding.ViewDataBinding
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    String title = null;
    boolean checked = false;
    SkipSecondsDialog.SkipSeconds textState = this.mTextState;
    long changed = dirtyFlags & 3L;
    // A null state leaves title null and checked false, so setText receives null and setTextActive
    // receives false.
    if (changed != 0L && textState != null) {
      title = textState.title;
      checked = textState.isChecked;
    }
    if (changed != 0L) {
      TextViewBindingAdapter.setText(this.mboundView1, title);
      ViewUtilsKt.setTextActive(this.mboundView1, checked);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Other ids return false and leave mTextState untouched.
    if (3 != variableId) {
      return false;
    }
    this.mTextState = (SkipSecondsDialog.SkipSeconds) variable;
    synchronized (this) {
      // The bit is ORed in so a pending bit 2 is kept; for example, flags 2 become 3, and
      // executeBindings still sees both bits.
      this.mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(3);
    requestRebind();
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
