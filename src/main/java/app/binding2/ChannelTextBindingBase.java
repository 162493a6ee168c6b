/*
 * Base binding that holds the SkipSeconds state in mTextState for a subclass to read when it binds
 * its text view.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.SkipSecondsDialog;

public abstract class ChannelTextBindingBase extends ViewDataBinding {

  public SkipSecondsDialog.SkipSeconds mTextState;

  public ChannelTextBindingBase(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
