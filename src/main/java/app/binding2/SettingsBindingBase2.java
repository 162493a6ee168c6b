package app.binding2;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.fragment.MoreViewModel;

/**
 * Settings screen binding base. It keeps only the views the screen uses. The many other
 * constructor parameters exist only to fix the argument order.
 */
public abstract class SettingsBindingBase2 extends ViewDataBinding {

  /**
   * Not assigned in this class. It stays null until something sets it.
   */
  public MoreViewModel viewModel;

  public final TextView settingItemAutoHideSecondaryValue;

  public final SwitchCompat hideSecondarySwitch;

  public final ConstraintLayout thirdView;

  public final SwitchCompat soundSwitch;

  public final View divider;

  public final ConstraintLayout fourthView;

  public final ConstraintLayout fifthView;

  public final ConstraintLayout sixthView;

  public final ConstraintLayout seventhView;

  public final ConstraintLayout eighthView;

  public final ConstraintLayout settingItemDefaultQuality;

  public final ConstraintLayout settingItemDarkMode;

  public final ConstraintLayout settingItemAutoUnsubscribe;

  public final ConstraintLayout settingItemBackgroundAutoplay;

  public final ConstraintLayout settingItemPlaylistsView;

  public final ConstraintLayout ninthView;

  public final ConstraintLayout footerView;

  public final TextView headerText;

  public final TextView settingItemTitle;

  public final TextView settingItemTitle2;

  public final TextView settingItemTitle4;

  public final ConstraintLayout tenthView;

  public final View bottomDivider;

  public final TextView settingItemPushMessages;

  public final ScrollView scrollContainer;

  public final SwitchCompat recommendSwitch;

  public final SwitchCompat pipSwitch;

  public final SwitchCompat backgroundSwitch;

  public final SwitchCompat autoplaySwitch;

  public final SwitchCompat vibrateSwitch;

  public final SwitchCompat darkModeSwitch;

  public final SwitchCompat wifiOnlySwitch;

  public final SwitchCompat eighthSwitch;

  /**
   * Every mapped view is passed positionally, so a subclass must keep exactly this order. Swapping
   * two parameters of the same type, such as two SwitchCompat or two ConstraintLayout, still
   * compiles but binds the wrong view to the field. Only the parameters copied into fields below
   * stay reachable after construction; the rest are dropped here.
   */
  public SettingsBindingBase2(Object bindingComponent, View root, int localFieldCount,
      TextView settingItemAutoHideSecondaryValue, TextView settingItemAutoHideSecondaryTitle,
      ConstraintLayout settingItemAutoHideSecondary, SwitchCompat hideSecondarySwitch,
      TextView settingItemPlaylistsValue, ConstraintLayout thirdView,
      ConstraintLayout settingItemAutoRecommend, SwitchCompat soundSwitch,
      TextView settingItemTitle3, TextView settingItemRecommendValue, View divider,
      TextView settingItemRecommendTitle, ConstraintLayout settingItemAutoplay,
      ConstraintLayout fourthView, ConstraintLayout settingItemLayout1, ConstraintLayout settingItemLayout2,
      ConstraintLayout fifthView, ConstraintLayout sixthView, ConstraintLayout seventhView,
      ConstraintLayout eighthView, ConstraintLayout settingItemDefaultQuality,
      ConstraintLayout settingItemDarkMode, ConstraintLayout settingItemLayout3,
      ConstraintLayout settingItemAutoUnsubscribe, ConstraintLayout settingItemLayout4,
      ConstraintLayout settingItemBackgroundAutoplay, ConstraintLayout settingItemPlaylistsView,
      ConstraintLayout ninthView, ConstraintLayout settingItemLayout5, ConstraintLayout footerView,
      ConstraintLayout settingItemLayout6, TextView headerText, TextView settingItemText1,
      TextView settingItemText2, View spacerView1, TextView settingItemText3, TextView settingItemTitle,
      TextView settingItemText4, TextView settingItemTitle2, TextView settingItemText5,
      TextView settingItemText6, TextView settingItemText7, TextView settingItemText8,
      TextView settingItemText9, TextView settingItemText10, TextView settingItemTitle4,
      ConstraintLayout settingItemLayout7, TextView settingItemText11, TextView settingItemText12,
      TextView settingItemText13, TextView settingItemText14, ConstraintLayout settingItemLayout8,
      ConstraintLayout tenthView, TextView settingItemText15, ConstraintLayout settingItemLayout9,
      View bottomDivider, TextView settingItemPushMessages, TextView footerText,
      TextView settingItemPlaylistsTitle, TextView captionText, ScrollView scrollContainer,
      View spacerView2, View spacerView3,
      SwitchCompat recommendSwitch, SwitchCompat pipSwitch, SwitchCompat backgroundSwitch,
      SwitchCompat autoplaySwitch, SwitchCompat vibrateSwitch, SwitchCompat darkModeSwitch,
      SwitchCompat wifiOnlySwitch, SwitchCompat eighthSwitch, TextView settingItemText16,
      TextView versionText) {
    super(bindingComponent, root, localFieldCount);
    this.settingItemAutoHideSecondaryValue = settingItemAutoHideSecondaryValue;
    this.hideSecondarySwitch = hideSecondarySwitch;
    this.thirdView = thirdView;
    this.soundSwitch = soundSwitch;
    this.divider = divider;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.sixthView = sixthView;
    this.seventhView = seventhView;
    this.eighthView = eighthView;
    this.settingItemDefaultQuality = settingItemDefaultQuality;
    this.settingItemDarkMode = settingItemDarkMode;
    this.settingItemAutoUnsubscribe = settingItemAutoUnsubscribe;
    this.settingItemBackgroundAutoplay = settingItemBackgroundAutoplay;
    this.settingItemPlaylistsView = settingItemPlaylistsView;
    this.ninthView = ninthView;
    this.footerView = footerView;
    this.headerText = headerText;
    this.settingItemTitle = settingItemTitle;
    this.settingItemTitle2 = settingItemTitle2;
    this.settingItemTitle4 = settingItemTitle4;
    this.tenthView = tenthView;
    this.bottomDivider = bottomDivider;
    this.settingItemPushMessages = settingItemPushMessages;
    this.scrollContainer = scrollContainer;
    this.recommendSwitch = recommendSwitch;
    this.pipSwitch = pipSwitch;
    this.backgroundSwitch = backgroundSwitch;
    this.autoplaySwitch = autoplaySwitch;
    this.vibrateSwitch = vibrateSwitch;
    this.darkModeSwitch = darkModeSwitch;
    this.wifiOnlySwitch = wifiOnlySwitch;
    this.eighthSwitch = eighthSwitch;
  }
}
