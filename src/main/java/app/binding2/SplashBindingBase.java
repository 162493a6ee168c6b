package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Splash screen base holding the background image and the logo image.
 */
public abstract class SplashBindingBase extends ViewDataBinding {

  public static final int UNSET = 0;

  public final ImageView splashBackground;

  public final ImageView splashLogo;

  public SplashBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView splashBackground, ImageView splashLogo) {
    super(bindingComponent, root, localFieldCount);
    this.splashBackground = splashBackground;
    this.splashLogo = splashLogo;
  }
}
