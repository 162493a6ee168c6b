/*
 * Holds the views of a settings screen for a data binding subclass. It passes the binding
 * component, root and local field count to ViewDataBinding and keeps a subset of the many views it
 * is handed as public final fields. No method is declared here, so all rebinding logic and any use
 * of mViewModel lie with subclasses or callers. Fields are filled purely by argument position, and
 * field names seldom match the parameter names that feed them, so a subclass must pass views in
 * the exact order of the parameter list.
 */
package app.binding2;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.fragment.MoreViewModel;

public abstract class SettingsBindingBase2 extends ViewDataBinding {

  /**
   * There is no setter here, so this stays null until code outside this class assigns it, and
   * readers must allow for null.
   */
  public MoreViewModel mViewModel;

  public final TextView appVersionView;

  public final SwitchCompat layoutBackgroundSwitch1;

  public final ConstraintLayout mboundView12;

  public final SwitchCompat layoutBackgroundSwitch2;

  public final View bottomDivider;

  public final ConstraintLayout containerAppVersion;

  public final ConstraintLayout containerDesign;

  public final ConstraintLayout containerDeviceId;

  public final ConstraintLayout mboundView18;

  public final ConstraintLayout mboundView20;

  public final ConstraintLayout mboundView1;

  public final ConstraintLayout mboundView3;

  public final ConstraintLayout mboundView16;

  public final ConstraintLayout containerPushToken;

  public final ConstraintLayout containerQuestion;

  public final ConstraintLayout containerRate;

  public final ConstraintLayout mboundView29;

  public final TextView deviceIdView;

  public final TextView moreClose;

  public final TextView moreDesignValue;

  public final TextView moreSkipSecondsValue;

  public final ConstraintLayout mboundView31;

  public final View mboundView11;

  public final TextView mboundView33;

  public final ScrollView scrollContainer;

  public final SwitchCompat layoutWhatsnewSwitch;

  public final SwitchCompat whatsnewSwitch;

  public final SwitchCompat whatsnewSwitch2;

  public final SwitchCompat whatsnewView;

  public final SwitchCompat whatsnewView2;

  public final SwitchCompat versionSwitch;

  public final SwitchCompat whatsnewView4;

  public final SwitchCompat whatsnewView5;

  /**
   * Takes every view the settings layout exposes in one fixed order. Parameters not assigned to a
   * field below are dropped when the constructor returns; they only hold the positions of the kept
   * ones. Adding, removing or reordering a parameter therefore shifts every later argument a
   * subclass passes.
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
    // appVersionView is fed by settingItemAutoHideSecondaryValue, the first TextView parameter.
    this.appVersionView = settingItemAutoHideSecondaryValue;
    this.layoutBackgroundSwitch1 = hideSecondarySwitch;
    this.mboundView12 = thirdView;
    this.layoutBackgroundSwitch2 = soundSwitch;
    // bottomDivider takes the divider parameter; the parameter that is itself named bottomDivider
    // lands in mboundView11 further down.
    this.bottomDivider = divider;
    this.containerAppVersion = fourthView;
    this.containerDesign = fifthView;
    this.containerDeviceId = sixthView;
    this.mboundView18 = seventhView;
    this.mboundView20 = eighthView;
    this.mboundView1 = settingItemDefaultQuality;
    this.mboundView3 = settingItemDarkMode;
    this.mboundView16 = settingItemAutoUnsubscribe;
    this.containerPushToken = settingItemBackgroundAutoplay;
    this.containerQuestion = settingItemPlaylistsView;
    this.containerRate = ninthView;
    this.mboundView29 = footerView;
    // deviceIdView, moreClose, moreDesignValue and moreSkipSecondsValue are TextViews taken from
    // headerText, settingItemTitle, settingItemTitle2 and settingItemTitle4 in turn.
    this.deviceIdView = headerText;
    this.moreClose = settingItemTitle;
    this.moreDesignValue = settingItemTitle2;
    this.moreSkipSecondsValue = settingItemTitle4;
    this.mboundView31 = tenthView;
    this.mboundView11 = bottomDivider;
    this.mboundView33 = settingItemPushMessages;
    // scrollContainer is the only field whose source parameter has the same name.
    this.scrollContainer = scrollContainer;
    // The eight trailing SwitchCompat parameters fill the switch fields in order, from
    // recommendSwitch into layoutWhatsnewSwitch through eighthSwitch into whatsnewView5.
    this.layoutWhatsnewSwitch = recommendSwitch;
    this.whatsnewSwitch = pipSwitch;
    this.whatsnewSwitch2 = backgroundSwitch;
    this.whatsnewView = autoplaySwitch;
    this.whatsnewView2 = vibrateSwitch;
    this.versionSwitch = darkModeSwitch;
    this.whatsnewView4 = wifiOnlySwitch;
    this.whatsnewView5 = eighthSwitch;
  }
}
