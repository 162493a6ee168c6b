/*
 * Binds three color ints to a premium progress layout. Each setter stores its value, sets its own
 * dirty bit, notifies the matching id and requests a rebind. executeBindings() then calls
 * setPrefixedText on premiumFeatures and cardAvailable when a color they use has changed. Fonts
 * for three texts are set only on the invalidate-all pass, and premiumBenefits receives only the
 * font.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindings;
import com.lorrenia.R;
import com.lorrenia.premium.PremiumFontSet;

public class SlideIndicatorBinding extends SlideIndicatorBindingBase {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  // 0x1: activeDotColor, 0x2: activeTextColor, 0x4: inactiveTextColor, 0x8: invalidate all
  public long dirtyFlags = -1L;
  
  static {
    // Ids fill slots 4 to 18. Slot 0 is the root and slots 1 to 3 are the three tagged text views.
    sViewsWithIds.put(R.id.container, 4);
    sViewsWithIds.put(R.id.indicator, 5);
    sViewsWithIds.put(R.id.dot1, 6);
    sViewsWithIds.put(R.id.text1, 7);
    sViewsWithIds.put(R.id.image1, 8);
    sViewsWithIds.put(R.id.dot2, 9);
    sViewsWithIds.put(R.id.text2, 10);
    sViewsWithIds.put(R.id.dot3, 11);
    sViewsWithIds.put(R.id.text3, 12);
    sViewsWithIds.put(R.id.image2, 13);
    sViewsWithIds.put(R.id.dot4, 14);
    sViewsWithIds.put(R.id.text4, 15);
    sViewsWithIds.put(R.id.dot5, 16);
    sViewsWithIds.put(R.id.text5, 17);
    sViewsWithIds.put(R.id.image3, 18);
  }
  
  public SlideIndicatorBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 19, null, sViewsWithIds));
  }
  
  private SlideIndicatorBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] bindings) {
    // Slots 1, 2 and 3 become premiumFeatures, cardAvailable and premiumBenefits. They are found
    // by tag, so their tags are cleared below.
    super(paramDataBindingComponent, paramView, 0, (ConstraintLayout)bindings[4], (ImageView)bindings[6], (ImageView)bindings[9], (ImageView)bindings[11], (ImageView)bindings[14], (ImageView)bindings[16], (ImageView)bindings[8], (ImageView)bindings[13], (ImageView)bindings[18], (ProgressBar)bindings[5], (TextView)bindings[1], (TextView)bindings[2], (TextView)bindings[3], (TextView)bindings[7], (TextView)bindings[10], (TextView)bindings[12], (TextView)bindings[15], (TextView)bindings[17]);
    ((ConstraintLayout)bindings[0]).setTag(null);
    this.premiumFeatures.setTag(null);
    this.cardAvailable.setTag(null);
    this.premiumBenefits.setTag(null);
    paramView.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // 8 is 0x8, the invalidate-all bit.
      this.dirtyFlags = 8L;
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
    // All three colors are read on every pass. A color that was never set is still the int default
    // 0.
    int i = this.activeDotColor;
    int j = this.activeTextColor;
    int k = this.inactiveTextColor;
    // l1 masks 0xB (active dot, active text and invalidate-all) and l2 masks 0xD (active dot,
    // inactive text and invalidate-all). For example, setActiveText alone (0x2) rewrites only
    // cardAvailable, while setActiveDot (0x1) rewrites both texts.
    long l1 = 0xBL & l;
    long l2 = 0xDL & l;
    if ((l & 0x8L) != 0L) {
      TextView textView = this.premiumFeatures;
      PremiumFontSet fontSet = PremiumFontSet.CAFE_24_S_SURROUND;
      ViewBindings.setFontForLocale(textView, fontSet);
      ViewBindings.setFontForLocale(this.cardAvailable, fontSet);
      ViewBindings.setFontForLocale(this.premiumBenefits, fontSet);
    } 
    if (l2 != 0L)
      ViewBindings.setPrefixedText(this.premiumFeatures, i, k); 
    if (l1 != 0L)
      ViewBindings.setPrefixedText(this.cardAvailable, i, j); 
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
      this.dirtyFlags = 8L;
    } 
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject) {
    // Ids 1, 6 and 7 map to the three colors. The Integer is unboxed, so a null value throws
    // NullPointerException, and a non-Integer value throws ClassCastException.
    boolean bool = true;
    if (1 == paramInt) {
      setActiveDot((Integer)paramObject);
    } else if (6 == paramInt) {
      setActiveText((Integer)paramObject);
    } else if (7 == paramInt) {
      setInactiveText((Integer)paramObject);
    } else {
      bool = false;
    } 
    return bool;
  }
  
  @Override
  public void setActiveDot(int paramInt) {
    this.activeDotColor = paramInt;
    synchronized (this) {
      this.dirtyFlags |= 0x1L;
    } 
    // Notifies with the same id that setVariable() accepts for this color.
    notifyPropertyChanged(1);
    requestRebind();
  }
  
  @Override
  public void setActiveText(int paramInt) {
    this.activeTextColor = paramInt;
    synchronized (this) {
      this.dirtyFlags |= 0x2L;
    } 
    notifyPropertyChanged(6);
    requestRebind();
  }
  
  @Override
  public void setInactiveText(int paramInt) {
    this.inactiveTextColor = paramInt;
    synchronized (this) {
      this.dirtyFlags |= 0x4L;
    } 
    notifyPropertyChanged(7);
    requestRebind();
  }
}
