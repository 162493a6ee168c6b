/*
 * Base for the splash binding. It keeps the background and logo images and inflates the
 * main_activity layout through DataBindingUtil.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.R;

public abstract class SplashBindingBase extends ViewDataBinding {

  public static final int UNSET = 0;

  public final ImageView splashBackground;

  public final ImageView splashLogo;

  public SplashBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView splashBackground, ImageView splashLogo) {
    super(bindingComponent, root, localFieldCount);
    this.splashBackground = splashBackground;
    this.splashLogo = splashLogo;
  }

  public static SplashBindingBase inflate(LayoutInflater inflater) {
    // The layout is inflated with no parent and not attached, so the caller must place the
    // returned root itself.
    return DataBindingUtil.inflate(inflater, R.layout.main_activity, null, false);
  }
}
