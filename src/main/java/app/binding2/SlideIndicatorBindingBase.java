/*
 * Abstract base for the premium progress layout. It keeps the five dots, the progress bar, three
 * headline texts and three color values, and declares setters for those colors. inflate() builds
 * it from R.layout.premium_invite_progress_view through DataBindingUtil.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.R;

public abstract class SlideIndicatorBindingBase extends ViewDataBinding {
  public static final int LAYOUT_VERSION = 0;
  
  public final ImageView dot1;
  
  public final ImageView dot2;
  
  public final ImageView dot3;
  
  public final ImageView dot4;
  
  public final ImageView dot5;
  
  /**
   * These fields are public, but only the setters set a dirty bit. Assigning a field directly does
   * not change the views until some other bit triggers a pass.
   */
  public int inactiveTextColor;
  
  public int activeDotColor;
  
  public int activeTextColor;
  
  public final ProgressBar indicator;
  
  public final TextView premiumFeatures;
  
  public final TextView cardAvailable;
  
  public final TextView premiumBenefits;
  
  /**
   * Only 9 of the 18 view parameters are stored. container, image1 to image3 and text1 to text5
   * are accepted but get no field.
   */
  public SlideIndicatorBindingBase(Object paramObject, View paramView, int paramInt, ConstraintLayout container, ImageView dot1, ImageView dot2, ImageView dot3, ImageView dot4, ImageView dot5, ImageView image1, ImageView image2, ImageView image3, ProgressBar indicator, TextView premiumFeatures, TextView cardAvailable, TextView premiumBenefits, TextView text1, TextView text2, TextView text3, TextView text4, TextView text5) {
    super(paramObject, paramView, paramInt);
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.dot5 = dot5;
    this.indicator = indicator;
    this.premiumFeatures = premiumFeatures;
    this.cardAvailable = cardAvailable;
    this.premiumBenefits = premiumBenefits;
  }
  
  public abstract void setActiveDot(int paramInt);
  
  public abstract void setActiveText(int paramInt);
  
  public abstract void setInactiveText(int paramInt);

  public static SlideIndicatorBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.premium_invite_progress_view, parent, attachToParent);
  }
}
