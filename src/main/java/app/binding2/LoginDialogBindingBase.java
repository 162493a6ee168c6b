package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LoginDialogBindingBase extends ViewDataBinding {

  public final TextView dismissButton;

  public final View outsideView;

  public final TextView loginButton;

  /**
   * Only dismissButton, outsideView and loginButton are kept. The two containers, message and title
   * fix the argument order and are then dropped.
   */
  public LoginDialogBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout containerDialog, ConstraintLayout containerDialogContent, TextView dismissButton, TextView message, View outsideView, TextView title, TextView loginButton) {
    super(bindingComponent, root, localFieldCount);
    this.dismissButton = dismissButton;
    this.outsideView = outsideView;
    this.loginButton = loginButton;
  }
}
