/*
 * Binds the views of a settings screen to a MoreViewModel. Switches show the model's Boolean
 * LiveData, text views show the app version, device id, push token, design and skip-seconds
 * values, and visibility follows the login, PiP, device-id and premium flags. Taps and switch
 * changes come back through listener objects that carry a numeric source id into onClick or
 * callbackOnCheckedChanged, which then write the matching LiveData or fire an event LiveData. A
 * change in an observed LiveData reaches onFieldChange, which sets a bit in mDirtyFlags.
 * executeBindings takes and clears those bits under a lock and updates the views whose masks
 * match. setVariable installs the model, and invalidateAll forces every binding and the listener
 * wiring to run.
 */
package app.binding2;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.binding.MutableLiveValue;
import app.binding.ViewBindings;
import app.callback.ClickListenerImpl;
import callback.OnCheckedChangeListenerImpl;
import com.lorrenia.R;
import app.fragment.MoreViewModel;
import app.fragment.MultiClickListener;
import app.imageutil.ViewUtilsKt;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * Both callback interfaces are implemented on the binding itself, so each listener object built in
 * the constructor is given this binding and a source id. onClick and callbackOnCheckedChanged
 * switch on that id and read mViewModel when the event arrives.
 */
public class MoreSettingsBinding extends SettingsBindingBase2 implements ClickListenerImpl.ClickHandler, OnCheckedChangeListenerImpl.Listener {

    /**
     * Maps a layout id to a slot index for views that are looked up by id rather than bound.
     * mapBindings places each found view at its slot, and the private constructor reads slots 34
     * to 74 by those indices. For example, R.id.scrollView lands in slot 36 and is passed on as
     * the ScrollView.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * The number in a field's name is not its source id. For example, mCallback118 carries id 1
     * and is attached to moreClose, so a tap there reaches case 1 of onClick and fires
     * closeClickEvent. These click listeners are attached only when executeBindings sees the
     * full-invalidation bit.
     */
    public final View.OnClickListener mCallback112;
    public final View.OnClickListener mCallback113;
    public final View.OnClickListener mCallback114;
    public final View.OnClickListener mCallback115;
    public final View.OnClickListener mCallback116;
    public final View.OnClickListener mCallback117;
    public final View.OnClickListener mCallback118;
    public final View.OnClickListener mCallback119;
    public final View.OnClickListener mCallback120;
    public final View.OnClickListener mCallback128;
    public final View.OnClickListener mCallback140;
    public final View.OnClickListener mCallback141;
    public final View.OnClickListener mCallback143;
    /**
     * Checked-change listeners that route to callbackOnCheckedChanged. For example, mCallback139
     * carries id 8 and is set on layoutBackgroundSwitch1, the switch bound to
     * isBackgroundPlayWhenSpeaker, so a user toggle writes back into the same LiveData the switch
     * displays.
     */
    public final CompoundButton.OnCheckedChangeListener mCallback129;
    public final CompoundButton.OnCheckedChangeListener mCallback130;
    public final CompoundButton.OnCheckedChangeListener mCallback135;
    public final CompoundButton.OnCheckedChangeListener mCallback136;
    public final CompoundButton.OnCheckedChangeListener mCallback137;
    public final CompoundButton.OnCheckedChangeListener mCallback138;
    public final CompoundButton.OnCheckedChangeListener mCallback139;
    public final CompoundButton.OnCheckedChangeListener mCallback142;
    public final CompoundButton.OnCheckedChangeListener mCallback144;
    /**
     * Taken from slot 7, not slot 10. Clicks on it reach onClick case 6, the invite event. Its
     * visibility follows premiumInvitationEmpty, with a null value unboxed to false.
     */
    public final ConstraintLayout mboundView10;
    /**
     * Bits 0x1 through 0x200000 mark the 22 observed LiveData fields, bit i matching local field
     * id i (0x1 is isElapsed24Hours, 0x200000 is isAdSkipEnabled). 0x400000 marks a new view model
     * and 0x800000 a full invalidation. Every update mask in executeBindings includes 0xc00000, so
     * either top bit reruns every binding. The -1 start makes a binding count as pending before
     * invalidateAll first overwrites it.
     */
    public long mDirtyFlags = -1L;

    static {
        // The values run from 34 to 74 in the order of the puts. A view added here therefore needs
        // the next free slot, a larger count in mapBindings and a matching cast in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.more_tit_bar, 34);
        sViewsWithIds.put(R.id.more_border, 35);
        sViewsWithIds.put(R.id.scrollView, 36);
        sViewsWithIds.put(R.id.spliter1, 37);
        sViewsWithIds.put(R.id.premiumContainer, 38);
        sViewsWithIds.put(R.id.premiumBenefitsTitle, 39);
        sViewsWithIds.put(R.id.backgroundPlayTitle, 40);
        sViewsWithIds.put(R.id.backgroundPlayMessage, 41);
        sViewsWithIds.put(R.id.backgroundPlayExternalDeviceContainer, 42);
        sViewsWithIds.put(R.id.backgroundPlayExternalDeviceTitle, 43);
        sViewsWithIds.put(R.id.backgroundPlayBuiltInSpeakerContainer, 44);
        sViewsWithIds.put(R.id.backgroundPlayBuiltInSpeakerTitle, 45);
        sViewsWithIds.put(R.id.container_auto_next_play, 46);
        sViewsWithIds.put(R.id.more_next, 47);
        sViewsWithIds.put(R.id.container_ad_skip, 48);
        sViewsWithIds.put(R.id.more_ad_skip, 49);
        sViewsWithIds.put(R.id.container_caption_state, 50);
        sViewsWithIds.put(R.id.more_cc, 51);
        sViewsWithIds.put(R.id.container_pip_enable, 52);
        sViewsWithIds.put(R.id.pip_enable, 53);
        sViewsWithIds.put(R.id.pip_enable_message, 54);
        sViewsWithIds.put(R.id.pipTitleContainer, 55);
        sViewsWithIds.put(R.id.more_pip, 56);
        sViewsWithIds.put(R.id.more_pip_message, 57);
        sViewsWithIds.put(R.id.container_recommend_event_push, 58);
        sViewsWithIds.put(R.id.recommend_event_push_label, 59);
        sViewsWithIds.put(R.id.recommend_event_push_message, 60);
        sViewsWithIds.put(R.id.container_unused_push, 61);
        sViewsWithIds.put(R.id.unused_push_label, 62);
        sViewsWithIds.put(R.id.unused_push_message, 63);
        sViewsWithIds.put(R.id.container_night_push, 64);
        sViewsWithIds.put(R.id.night_push_title, 65);
        sViewsWithIds.put(R.id.night_push_message, 66);
        sViewsWithIds.put(R.id.more_design, 67);
        sViewsWithIds.put(R.id.more_skip_seconds, 68);
        sViewsWithIds.put(R.id.spliter2, 69);
        sViewsWithIds.put(R.id.more_rate, 70);
        sViewsWithIds.put(R.id.more_question, 71);
        sViewsWithIds.put(R.id.app_version_text, 72);
        sViewsWithIds.put(R.id.device_id_text, 73);
        sViewsWithIds.put(R.id.push_token_text, 74);
    }

    /**
     * 75 is the number of slots mapBindings fills. The highest index in sViewsWithIds is 74, and
     * slots 0 to 33 hold the views this class binds, starting with the root layout at slot 0.
     */
    public MoreSettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 75, null, sViewsWithIds));
    }

    /**
     * The 22 given to the base is the number of local field ids, 0 to 21, that
     * updateLiveDataRegistration and onFieldChange use for the observed LiveData.
     */
    private MoreSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 22, (TextView) bindings[29], (TextView) bindings[72], (ConstraintLayout) bindings[44],
                (SwitchCompat) bindings[11], (TextView) bindings[45], (ConstraintLayout) bindings[9],
                (ConstraintLayout) bindings[42], (SwitchCompat) bindings[10], (TextView) bindings[43],
                (TextView) bindings[41], (View) bindings[12], (TextView) bindings[40], (ConstraintLayout) bindings[48],
                (ConstraintLayout) bindings[28], (ConstraintLayout) bindings[46], (ConstraintLayout) bindings[50],
                (ConstraintLayout) bindings[22], (ConstraintLayout) bindings[30], (ConstraintLayout) bindings[3],
                (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[4],
                (ConstraintLayout) bindings[64], (ConstraintLayout) bindings[17], (ConstraintLayout) bindings[52],
                (ConstraintLayout) bindings[32], (ConstraintLayout) bindings[27], (ConstraintLayout) bindings[26],
                (ConstraintLayout) bindings[58], (ConstraintLayout) bindings[24], (ConstraintLayout) bindings[61],
                (TextView) bindings[31], (TextView) bindings[73], (TextView) bindings[49], (View) bindings[35],
                (TextView) bindings[51], (TextView) bindings[1], (TextView) bindings[67], (TextView) bindings[23],
                (TextView) bindings[47], (TextView) bindings[56], (TextView) bindings[57], (TextView) bindings[71],
                (TextView) bindings[70], (TextView) bindings[68], (TextView) bindings[25],
                (ConstraintLayout) bindings[34], (TextView) bindings[66], (TextView) bindings[65],
                (TextView) bindings[53], (TextView) bindings[54], (ConstraintLayout) bindings[55],
                (ConstraintLayout) bindings[6], (TextView) bindings[39], (ConstraintLayout) bindings[38],
                (View) bindings[8], (TextView) bindings[33], (TextView) bindings[74], (TextView) bindings[59],
                (TextView) bindings[60], (ScrollView) bindings[36], (View) bindings[37], (View) bindings[69],
                (SwitchCompat) bindings[14], (SwitchCompat) bindings[13], (SwitchCompat) bindings[15],
                (SwitchCompat) bindings[21], (SwitchCompat) bindings[18], (SwitchCompat) bindings[16],
                (SwitchCompat) bindings[19], (SwitchCompat) bindings[20], (TextView) bindings[62],
                (TextView) bindings[63]);
        // Clearing the tags removes the binding markers the layout left on bound views. Later code
        // that reads a view's tag, such as the tap counter set up on containerAppVersion,
        // therefore starts from null.
        this.appVersionView.setTag(null);
        this.layoutBackgroundSwitch1.setTag(null);
        this.mboundView12.setTag(null);
        this.layoutBackgroundSwitch2.setTag(null);
        this.bottomDivider.setTag(null);
        this.containerAppVersion.setTag(null);
        this.containerDesign.setTag(null);
        this.containerDeviceId.setTag(null);
        this.mboundView18.setTag(null);
        this.mboundView20.setTag(null);
        this.mboundView1.setTag(null);
        this.mboundView3.setTag(null);
        this.mboundView16.setTag(null);
        this.containerPushToken.setTag(null);
        this.containerQuestion.setTag(null);
        this.containerRate.setTag(null);
        this.mboundView29.setTag(null);
        this.deviceIdView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // mboundView10 is the one bound view assigned here rather than passed to the base
        // constructor. It must be set before executeBindings runs, because that pass calls
        // setOnClickListener and setVisible on it.
        this.mboundView10 = (ConstraintLayout) bindings[7];
        this.mboundView10.setTag(null);
        this.moreClose.setTag(null);
        this.moreDesignValue.setTag(null);
        this.moreSkipSecondsValue.setTag(null);
        this.mboundView31.setTag(null);
        this.mboundView11.setTag(null);
        this.mboundView33.setTag(null);
        this.layoutWhatsnewSwitch.setTag(null);
        this.whatsnewSwitch.setTag(null);
        this.whatsnewSwitch2.setTag(null);
        this.whatsnewView.setTag(null);
        this.whatsnewView2.setTag(null);
        this.versionSwitch.setTag(null);
        this.whatsnewView4.setTag(null);
        this.whatsnewView5.setTag(null);
        // Tagging the root with this binding under R.id.dataBinding lets the data binding library
        // find this instance again from the root view.
        root.setTag(R.id.dataBinding, this);
        // listeners
        mCallback112 = new ClickListenerImpl(this, 21);
        mCallback129 = new OnCheckedChangeListenerImpl(this, 9);
        mCallback137 = new OnCheckedChangeListenerImpl(this, 10);
        mCallback113 = new ClickListenerImpl(this, 22);
        mCallback117 = new ClickListenerImpl(this, 3);
        mCallback119 = new ClickListenerImpl(this, 19);
        mCallback138 = new OnCheckedChangeListenerImpl(this, 7);
        mCallback114 = new ClickListenerImpl(this, 2);
        mCallback139 = new OnCheckedChangeListenerImpl(this, 8);
        mCallback140 = new ClickListenerImpl(this, 20);
        mCallback118 = new ClickListenerImpl(this, 1);
        mCallback141 = new ClickListenerImpl(this, 17);
        mCallback116 = new ClickListenerImpl(this, 5);
        mCallback142 = new OnCheckedChangeListenerImpl(this, 13);
        mCallback120 = new ClickListenerImpl(this, 6);
        mCallback143 = new ClickListenerImpl(this, 18);
        mCallback130 = new OnCheckedChangeListenerImpl(this, 11);
        mCallback135 = new OnCheckedChangeListenerImpl(this, 15);
        mCallback128 = new ClickListenerImpl(this, 14);
        mCallback115 = new ClickListenerImpl(this, 4);
        mCallback136 = new OnCheckedChangeListenerImpl(this, 16);
        mCallback144 = new OnCheckedChangeListenerImpl(this, 12);
        // Replaces the -1 start value with the full-invalidation bit alone and asks for the first
        // binding pass.
        invalidateAll();
    }

    /**
     * Routes a click by source id into the view model. Cases 1 to 6 and 17 to 22 push a value into
     * an event LiveData, and id 14 toggles recommended push. Any other id, or a null mViewModel,
     * does nothing, and the view argument is not read.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        // Id 14 comes from whatsnewView4, which gets a plain click listener instead of a checked
        // listener. Its toggle is therefore worked out here from the model's value rather than
        // from the view's state.
        if (sourceId != 14) {
            switch (sourceId) {
                case 1: {
                    MoreViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        // Unit.INSTANCE carries no data, so observers react to the set itself.
                        viewModel.closeClickEvent.setValue(Unit.INSTANCE);
                    }
                    break;
                }
                case 2: {
                    MoreViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        viewModel.membershipClickEvent.setValue(Unit.INSTANCE);
                        // The membership, premium banner, invite and both copy events are given
                        // null right after their value. The close, coupon, login, design, skip
                        // seconds, rate and question events are not.
                        viewModel.membershipClickEvent.setValue(null);
                    }
                    break;
                }
                case 3: {
                    MoreViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        viewModel.couponClickEvent.setValue(Unit.INSTANCE);
                    }
                    break;
                }
                case 4: {
                    MoreViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        viewModel.loginClickEvent.setValue(Unit.INSTANCE);
                    }
                    break;
                }
                case 5: {
                    MoreViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        viewModel.premiumBannerClickEvent.setValue(Unit.INSTANCE);
                        viewModel.premiumBannerClickEvent.setValue(null);
                    }
                    break;
                }
                case 6: {
                    MoreViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        viewModel.inviteClickEvent.setValue(Unit.INSTANCE);
                        viewModel.inviteClickEvent.setValue(null);
                    }
                    break;
                }
                case 17: {
                    MoreViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        viewModel.designClickEvent.setValue(Unit.INSTANCE);
                    }
                    break;
                }
                case 18: {
                    MoreViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        viewModel.skipSecondsClickEvent.setValue(Unit.INSTANCE);
                    }
                    break;
                }
                case 19: {
                    MoreViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        viewModel.rateClickEvent.setValue(Unit.INSTANCE);
                    }
                    break;
                }
                case 20: {
                    MoreViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        viewModel.questionClickEvent.setValue(Unit.INSTANCE);
                    }
                    break;
                }
                case 21: {
                    MoreViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        // deviceId is read at tap time and sent as the event payload, so a tap
                        // before the id has a value sends null. The event is then set back to null
                        // right away.
                        viewModel.copyDeviceIdEvent.setValue(viewModel.deviceId.getValue());
                        viewModel.copyDeviceIdEvent.setValue(null);
                    }
                    break;
                }
                case 22: {
                    MoreViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        // Uses the same pattern for the push token: the payload is whatever
                        // pushToken holds at tap time.
                        viewModel.copyPushTokenEvent.setValue(viewModel.pushToken.getValue());
                        viewModel.copyPushTokenEvent.setValue(null);
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            MoreViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // A null current value sends nothing and leaves whatsnewView4 enabled. The tap has
                // no effect until isRecommendPushEnabled holds a Boolean.
                Boolean recommendPushEnabled = viewModel.isRecommendPushEnabled.getValue();
                if (recommendPushEnabled != null) {
                    boolean enabled = !recommendPushEnabled;
                    // isRecommendPushSwitchEnabled drives whatsnewView4.setEnabled in executeBindings. It is
                    // given FALSE before the request carrying the inverted value, e.g. a current
                    // true sends false.
                    viewModel.isRecommendPushSwitchEnabled.setValue(Boolean.FALSE);
                    // isRecommendPushEnabled is not written here. whatsnewView4 stays disabled
                    // until isRecommendPushSwitchEnabled changes to true.
                    viewModel.recommendPushRequest.setValue(enabled);
                }
            }
        }
    }

    /**
     * Routes a switch change by the source id given to its OnCheckedChangeListenerImpl into the
     * value that the same switch shows: 7 isBackgroundPlayWhenExternal, 8
     * isBackgroundPlayWhenSpeaker, 9 isAutoNextPlay, 10 isAdSkipEnabled, 11 isCaptionOn, 12
     * isPipEnabled, 13 isFloatingPlayerEnabled, 15 isUnusedPushEnabled, 16 isNightPushDisabled. Turning 13
     * on asks for the overlay permission first; 15 also schedules or cancels the reminder alarm. A
     * change while the view model is null does nothing.
     */
    @Override
    public final void callbackOnCheckedChanged(int sourceId, CompoundButton button, boolean checked) {
        // mViewModel is read once into a local, so the whole switch below works on one model even
        // if setVariable replaces it during the call.
        MoreViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        MutableLiveValue<Boolean> value;
        switch (sourceId) {
            case 7: value = viewModel.isBackgroundPlayWhenExternal; break;
            case 8: value = viewModel.isBackgroundPlayWhenSpeaker; break;
            case 9: value = viewModel.isAutoNextPlay; break;
            case 10: value = viewModel.isAdSkipEnabled; break;
            case 11: value = viewModel.isCaptionOn; break;
            case 12: value = viewModel.isPipEnabled; break;
            case 13:
                // Turning the floating player on fires overlayPermissionRequestEvent and returns
                // before isFloatingPlayerEnabled is written. Turning it off falls through and
                // writes false.
                if (checked) {
                    viewModel.overlayPermissionRequestEvent.setValue(Unit.INSTANCE);
                    return;
                }
                value = viewModel.isFloatingPlayerEnabled;
                break;
            case 15:
                // reminderPushChangedEvent is set first, with the same checked value that
                // isUnusedPushEnabled then receives.
                viewModel.reminderPushChangedEvent.setValue(checked);
                value = viewModel.isUnusedPushEnabled;
                break;
            case 16: value = viewModel.isNightPushDisabled; break;
            // Ids without a case, including the click ids, return here. value is therefore
            // assigned on every path that reaches the write below.
            default: return;
        }
        value.setValue(checked);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x800000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            this.mViewModel = (MoreViewModel) variable;
            synchronized(this) {
                // 0x400000 matches the value masks but not the listener block. That block needs no
                // rewiring, because the listeners read mViewModel when an event arrives.
                mDirtyFlags |= 0x400000L;
            }
            // Tells property observers of this binding that variable 8 changed, before the rebind
            // is requested.
            notifyPropertyChanged(8);
            requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsElapsed24Hours((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsNightPushDisabled((app.binding.MutableLiveValue<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsAutoPlayEnabled((app.binding.MutableLiveValue<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsRecommendPushEnabled((app.binding.MutableLiveValue<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelIsBackgroundPlayWhenSpeaker((app.binding.MutableLiveValue<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelDeviceId((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelIsFloatingPlayerEnabled((app.binding.MutableLiveValue<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelIsPipEnabled((app.binding.MutableLiveValue<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelIsLoggedIn((app.binding.MutableLiveValue<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelDesignSetting((app.binding.MutableLiveValue<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeViewModelIsRecommendPushSwitchEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelPushToken((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelIsDeviceIdVisible((app.binding.MutableLiveValue<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeViewModelIsBackgroundPlayWhenExternal((app.binding.MutableLiveValue<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeViewModelAppVersion((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewModelIsAutoNextPlay((app.binding.MutableLiveValue<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onChangeViewModelIsLoggedInForContainer((app.binding.MutableLiveValue<java.lang.Boolean>) object, fieldId);
            case 17 :
                return onChangeViewModelSkipSeconds((app.binding.MutableLiveValue<java.lang.Integer>) object, fieldId);
            case 18 :
                return onChangeViewModelPremiumInvitationEmpty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 19 :
                return onChangeViewModelIsUnusedPushEnabled((app.binding.MutableLiveValue<java.lang.Boolean>) object, fieldId);
            case 20 :
                return onChangeViewModelIsCaptionOn((app.binding.MutableLiveValue<java.lang.Boolean>) object, fieldId);
            case 21 :
                return onChangeViewModelIsAdSkipEnabled((app.binding.MutableLiveValue<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to field id 0, which is how a change of the observed LiveData
     * itself is reported, and ORs in the bit for its local id (here 0x1 for id 0). Any other field
     * id returns false.
     */
    private boolean onChangeViewModelIsElapsed24Hours(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsElapsed24Hours, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsNightPushDisabled(app.binding.MutableLiveValue<java.lang.Boolean> ViewModelIsNightPushDisabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAutoPlayEnabled(app.binding.MutableLiveValue<java.lang.Boolean> ViewModelIsAutoPlayEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRecommendPushEnabled(app.binding.MutableLiveValue<java.lang.Boolean> ViewModelIsRecommendPushEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsBackgroundPlayWhenSpeaker(app.binding.MutableLiveValue<java.lang.Boolean> ViewModelIsBackgroundPlayWhenSpeaker, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeviceId(androidx.lifecycle.LiveData<java.lang.String> ViewModelDeviceId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFloatingPlayerEnabled(app.binding.MutableLiveValue<java.lang.Boolean> ViewModelIsFloatingPlayerEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPipEnabled(app.binding.MutableLiveValue<java.lang.Boolean> ViewModelIsPipEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoggedIn(app.binding.MutableLiveValue<java.lang.Boolean> ViewModelIsLoggedIn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDesignSetting(app.binding.MutableLiveValue<java.lang.Integer> ViewModelDesignSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRecommendPushSwitchEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsRecommendPushSwitchEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPushToken(androidx.lifecycle.LiveData<java.lang.String> ViewModelPushToken, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsDeviceIdVisible(app.binding.MutableLiveValue<java.lang.Boolean> ViewModelIsDeviceIdVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsBackgroundPlayWhenExternal(app.binding.MutableLiveValue<java.lang.Boolean> ViewModelIsBackgroundPlayWhenExternal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAppVersion(androidx.lifecycle.LiveData<java.lang.String> ViewModelAppVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAutoNextPlay(app.binding.MutableLiveValue<java.lang.Boolean> ViewModelIsAutoNextPlay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local id 16, the second registration of isLoggedIn. Its bit 0x10000 gates only the
     * mboundView1 visibility.
     */
    private boolean onChangeViewModelIsLoggedInForContainer(app.binding.MutableLiveValue<java.lang.Boolean> ViewModelIsLoggedIn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSkipSeconds(app.binding.MutableLiveValue<java.lang.Integer> ViewModelSkipSeconds, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000 is also part of the 0xc40001 mask. A premiumInvitationEmpty change therefore
     * re-reads isElapsed24Hours and reruns the banner and divider visibility as well as
     * mboundView10.
     */
    private boolean onChangeViewModelPremiumInvitationEmpty(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPremiumInvitationEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsUnusedPushEnabled(app.binding.MutableLiveValue<java.lang.Boolean> ViewModelIsUnusedPushEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCaptionOn(app.binding.MutableLiveValue<java.lang.Boolean> ViewModelIsCaptionOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAdSkipEnabled(app.binding.MutableLiveValue<java.lang.Boolean> ViewModelIsAdSkipEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking the bits and zeroing them in one locked step means a change that arrives
            // while views are being updated sets a fresh bit. A later pass then picks it up, so it
            // is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MoreViewModel viewModel = mViewModel;
        boolean autoPlayEnabled;
        boolean recommendPushSwitchEnabled;
        LiveData designSetting;
        LiveData skipSeconds;
        Boolean premiumInvitationEmptyValue;
        MutableLiveValue<Boolean> isRecommendPushEnabled;
        MutableLiveValue<Boolean> isFloatingPlayerEnabled;
        boolean elapsed24Hours;
        boolean notLoggedIn;
        String appVersion;
        MutableLiveValue<Boolean> isUnusedPushEnabled;
        MutableLiveValue<Boolean> isAdSkipEnabled;
        MutableLiveValue<Boolean> isBackgroundPlayWhenExternal;
        MutableLiveValue<Boolean> isAutoNextPlay;
        String pushToken;
        MutableLiveValue<Boolean> isNightPushDisabled;
        boolean deviceIdVisible;
        MutableLiveValue<Boolean> isCaptionOn;
        boolean loggedIn;
        MutableLiveValue<Boolean> isBackgroundPlayWhenSpeaker;
        boolean pipEnabled;
        MutableLiveValue<Boolean> isDeviceIdVisible;
        String deviceId;
        MutableLiveValue<Boolean> isPipEnabled;
        LiveData<Boolean> premiumInvitationEmpty;
        boolean premiumInvitationEmptyFlag;

        // 0xffffff covers the 22 field bits and both top bits. With none of them set, the reads
        // are skipped and the else branch below gives every local its empty value.
        if ((0xffffffL & dirtyFlags) != 0L) {
            // 0xc40001 combines isElapsed24Hours (0x1) and premiumInvitationEmpty (0x40000) with
            // the two top bits, because the banner visibility below depends on both values.
            long elapsedFlags = dirtyFlags & 0xc40001L;
            if (elapsedFlags != 0L) {
                LiveData<Boolean> isElapsed24Hours;
                if (viewModel != null) {
                    isElapsed24Hours = viewModel.isElapsed24Hours;
                } else {
                    isElapsed24Hours = null;
                }
                // Registering under id 0 points the observer at the current model's LiveData and
                // drops one from an earlier model; with null it only unregisters. A later change
                // then comes back through onFieldChange as bit 0x1.
                updateLiveDataRegistration(0, isElapsed24Hours);
                // safeUnbox turns a null Boolean into false, as does a null LiveData when there is
                // no model. Without a model, the banner logic therefore treats the 24-hour flag as
                // false.
                elapsed24Hours = ViewDataBinding.safeUnbox(isElapsed24Hours != null ? isElapsed24Hours.getValue() : null);
                if (elapsedFlags != 0L) {
                    // 0x1000000 and 0x2000000 sit above the 24 stored bits and exist only in this
                    // local copy. 0x1000000 tells the next step to read premiumInvitationEmpty,
                    // which is needed only when the 24-hour flag is false.
                    if (elapsed24Hours) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
            } else {
                elapsed24Hours = false;
            }
            if ((dirtyFlags & 0xc00002L) != 0L) {
                if (viewModel != null) {
                    isNightPushDisabled = viewModel.isNightPushDisabled;
                } else {
                    isNightPushDisabled = null;
                }
                // The Boolean switch locals keep the LiveData object instead of an unboxed value,
                // because ViewBindings.bindChecked below is given the LiveData itself.
                updateLiveDataRegistration(1, isNightPushDisabled);
                if (isNightPushDisabled != null) {
                    isNightPushDisabled.getValue();
                }
            } else {
                isNightPushDisabled = null;
            }
            if ((dirtyFlags & 0xc00004L) != 0L) {
                LiveData isAutoPlayEnabled;
                if (viewModel != null) {
                    isAutoPlayEnabled = viewModel.isAutoPlayEnabled;
                } else {
                    isAutoPlayEnabled = null;
                }
                updateLiveDataRegistration(2, isAutoPlayEnabled);
                autoPlayEnabled = ViewDataBinding.safeUnbox(isAutoPlayEnabled != null ? (Boolean) isAutoPlayEnabled.getValue() : null);
            } else {
                autoPlayEnabled = false;
            }
            if ((dirtyFlags & 0xc00008L) != 0L) {
                if (viewModel != null) {
                    isRecommendPushEnabled = viewModel.isRecommendPushEnabled;
                } else {
                    isRecommendPushEnabled = null;
                }
                updateLiveDataRegistration(3, isRecommendPushEnabled);
                if (isRecommendPushEnabled != null) {
                    isRecommendPushEnabled.getValue();
                }
            } else {
                isRecommendPushEnabled = null;
            }
            if ((dirtyFlags & 0xc00010L) != 0L) {
                if (viewModel != null) {
                    isBackgroundPlayWhenSpeaker = viewModel.isBackgroundPlayWhenSpeaker;
                } else {
                    isBackgroundPlayWhenSpeaker = null;
                }
                updateLiveDataRegistration(4, isBackgroundPlayWhenSpeaker);
                if (isBackgroundPlayWhenSpeaker != null) {
                    isBackgroundPlayWhenSpeaker.getValue();
                }
            } else {
                isBackgroundPlayWhenSpeaker = null;
            }
            if ((dirtyFlags & 0xc00020L) != 0L) {
                LiveData<String> deviceIdData;
                if (viewModel != null) {
                    deviceIdData = viewModel.deviceId;
                } else {
                    deviceIdData = null;
                }
                updateLiveDataRegistration(5, deviceIdData);
                if (deviceIdData != null) {
                    deviceId = deviceIdData.getValue();
                } else {
                    deviceId = null;
                }
            } else {
                deviceId = null;
            }
            if ((dirtyFlags & 0xc00040L) != 0L) {
                if (viewModel != null) {
                    isFloatingPlayerEnabled = viewModel.isFloatingPlayerEnabled;
                } else {
                    isFloatingPlayerEnabled = null;
                }
                updateLiveDataRegistration(6, isFloatingPlayerEnabled);
                if (isFloatingPlayerEnabled != null) {
                    isFloatingPlayerEnabled.getValue();
                }
            } else {
                isFloatingPlayerEnabled = null;
            }
            if ((dirtyFlags & 0xc00080L) != 0L) {
                if (viewModel != null) {
                    isPipEnabled = viewModel.isPipEnabled;
                } else {
                    isPipEnabled = null;
                }
                updateLiveDataRegistration(7, isPipEnabled);
                pipEnabled = ViewDataBinding.safeUnbox(isPipEnabled != null ? isPipEnabled.getValue() : null);
            } else {
                isPipEnabled = null;
                pipEnabled = false;
            }
            if ((dirtyFlags & 0xc00100L) != 0L) {
                LiveData isLoggedIn;
                if (viewModel != null) {
                    isLoggedIn = viewModel.isLoggedIn;
                } else {
                    isLoggedIn = null;
                }
                updateLiveDataRegistration(8, isLoggedIn);
                // Unboxing and negating turns a null or false isLoggedIn into true. A model with
                // no login value therefore gives mboundView20 true.
                notLoggedIn = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(isLoggedIn != null ? (Boolean) isLoggedIn.getValue() : null));
            } else {
                notLoggedIn = false;
            }
            if ((dirtyFlags & 0xc00200L) != 0L) {
                if (viewModel != null) {
                    designSetting = viewModel.designSetting;
                } else {
                    designSetting = null;
                }
                updateLiveDataRegistration(9, designSetting);
                if (designSetting != null) {
                    designSetting.getValue();
                }
            } else {
                designSetting = null;
            }
            if ((dirtyFlags & 0xc00400L) != 0L) {
                LiveData isRecommendPushSwitchEnabled;
                if (viewModel != null) {
                    isRecommendPushSwitchEnabled = viewModel.isRecommendPushSwitchEnabled;
                } else {
                    isRecommendPushSwitchEnabled = null;
                }
                updateLiveDataRegistration(10, isRecommendPushSwitchEnabled);
                recommendPushSwitchEnabled = ViewDataBinding.safeUnbox(isRecommendPushSwitchEnabled != null ? (Boolean) isRecommendPushSwitchEnabled.getValue() : null);
            } else {
                recommendPushSwitchEnabled = false;
            }
            if ((dirtyFlags & 0xc00800L) != 0L) {
                LiveData<String> pushTokenData;
                if (viewModel != null) {
                    pushTokenData = viewModel.pushToken;
                } else {
                    pushTokenData = null;
                }
                updateLiveDataRegistration(11, pushTokenData);
                if (pushTokenData != null) {
                    pushToken = pushTokenData.getValue();
                } else {
                    pushToken = null;
                }
            } else {
                pushToken = null;
            }
            if ((dirtyFlags & 0xc01000L) != 0L) {
                if (viewModel != null) {
                    isDeviceIdVisible = viewModel.isDeviceIdVisible;
                } else {
                    isDeviceIdVisible = null;
                }
                updateLiveDataRegistration(12, isDeviceIdVisible);
                // deviceIdVisible is the unboxed flag for the two rows, while isDeviceIdVisible
                // keeps the LiveData for the listener step, which reads it again.
                deviceIdVisible = ViewDataBinding.safeUnbox(isDeviceIdVisible != null ? isDeviceIdVisible.getValue() : null);
            } else {
                deviceIdVisible = false;
                isDeviceIdVisible = null;
            }
            if ((dirtyFlags & 0xc02000L) != 0L) {
                if (viewModel != null) {
                    isBackgroundPlayWhenExternal = viewModel.isBackgroundPlayWhenExternal;
                } else {
                    isBackgroundPlayWhenExternal = null;
                }
                updateLiveDataRegistration(13, isBackgroundPlayWhenExternal);
                if (isBackgroundPlayWhenExternal != null) {
                    isBackgroundPlayWhenExternal.getValue();
                }
            } else {
                isBackgroundPlayWhenExternal = null;
            }
            if ((dirtyFlags & 0xc04000L) != 0L) {
                LiveData<String> appVersionData;
                if (viewModel != null) {
                    appVersionData = viewModel.appVersion;
                } else {
                    appVersionData = null;
                }
                updateLiveDataRegistration(14, appVersionData);
                if (appVersionData != null) {
                    appVersion = appVersionData.getValue();
                } else {
                    appVersion = null;
                }
            } else {
                appVersion = null;
            }
            if ((dirtyFlags & 0xc08000L) != 0L) {
                if (viewModel != null) {
                    isAutoNextPlay = viewModel.isAutoNextPlay;
                } else {
                    isAutoNextPlay = null;
                }
                updateLiveDataRegistration(15, isAutoNextPlay);
                if (isAutoNextPlay != null) {
                    isAutoNextPlay.getValue();
                }
            } else {
                isAutoNextPlay = null;
            }
            // isLoggedIn is registered a second time under id 16. This copy feeds
            // mboundView1 directly, while id 8 feeds the negated form for mboundView20. A single
            // change marks both bits.
            if ((dirtyFlags & 0xc10000L) != 0L) {
                LiveData isLoggedIn;
                if (viewModel != null) {
                    isLoggedIn = viewModel.isLoggedIn;
                } else {
                    isLoggedIn = null;
                }
                updateLiveDataRegistration(16, isLoggedIn);
                loggedIn = ViewDataBinding.safeUnbox(isLoggedIn != null ? (Boolean) isLoggedIn.getValue() : null);
            } else {
                loggedIn = false;
            }
            if ((dirtyFlags & 0xc20000L) != 0L) {
                if (viewModel != null) {
                    skipSeconds = viewModel.skipSeconds;
                } else {
                    skipSeconds = null;
                }
                updateLiveDataRegistration(17, skipSeconds);
                if (skipSeconds != null) {
                    skipSeconds.getValue();
                }
            } else {
                skipSeconds = null;
            }
            if ((dirtyFlags & 0xc40000L) != 0L) {
                if (viewModel != null) {
                    premiumInvitationEmpty = viewModel.premiumInvitationEmpty;
                } else {
                    premiumInvitationEmpty = null;
                }
                updateLiveDataRegistration(18, premiumInvitationEmpty);
                if (premiumInvitationEmpty != null) {
                    premiumInvitationEmptyValue = premiumInvitationEmpty.getValue();
                } else {
                    premiumInvitationEmptyValue = null;
                }
                // A null premiumInvitationEmpty value unboxes to false here, so mboundView10 then
                // receives false.
                premiumInvitationEmptyFlag = ViewDataBinding.safeUnbox(premiumInvitationEmptyValue);
            } else {
                premiumInvitationEmpty = null;
                premiumInvitationEmptyValue = null;
                premiumInvitationEmptyFlag = false;
            }
            if ((dirtyFlags & 0xc80000L) != 0L) {
                if (viewModel != null) {
                    isUnusedPushEnabled = viewModel.isUnusedPushEnabled;
                } else {
                    isUnusedPushEnabled = null;
                }
                updateLiveDataRegistration(19, isUnusedPushEnabled);
                if (isUnusedPushEnabled != null) {
                    isUnusedPushEnabled.getValue();
                }
            } else {
                isUnusedPushEnabled = null;
            }
            if ((dirtyFlags & 0xd00000L) != 0L) {
                if (viewModel != null) {
                    isCaptionOn = viewModel.isCaptionOn;
                } else {
                    isCaptionOn = null;
                }
                updateLiveDataRegistration(20, isCaptionOn);
                if (isCaptionOn != null) {
                    isCaptionOn.getValue();
                }
            } else {
                isCaptionOn = null;
            }
            if ((dirtyFlags & 0xe00000L) != 0L) {
                if (viewModel != null) {
                    isAdSkipEnabled = viewModel.isAdSkipEnabled;
                } else {
                    isAdSkipEnabled = null;
                }
                updateLiveDataRegistration(21, isAdSkipEnabled);
                if (isAdSkipEnabled != null) {
                    isAdSkipEnabled.getValue();
                }
            } else {
                isAdSkipEnabled = null;
            }
        } else {
            isBackgroundPlayWhenExternal = null;
            loggedIn = false;
            notLoggedIn = false;
            deviceIdVisible = false;
            pipEnabled = false;
            appVersion = null;
            deviceId = null;
            isBackgroundPlayWhenSpeaker = null;
            isPipEnabled = null;
            autoPlayEnabled = false;
            elapsed24Hours = false;
            isDeviceIdVisible = null;
            isUnusedPushEnabled = null;
            recommendPushSwitchEnabled = false;
            isNightPushDisabled = null;
            isCaptionOn = null;
            designSetting = null;
            isAutoNextPlay = null;
            isAdSkipEnabled = null;
            pushToken = null;
            skipSeconds = null;
            premiumInvitationEmptyFlag = false;
            premiumInvitationEmpty = null;
            premiumInvitationEmptyValue = null;
            isRecommendPushEnabled = null;
            isFloatingPlayerEnabled = null;
        }
        boolean bannerVisible;
        // Entered only when the 24-hour flag was read as false. bannerVisible becomes the negation
        // of premiumInvitationEmpty, with null counting as false; for example, an empty value of
        // true gives false.
        if ((dirtyFlags & 0x1000000L) != 0L) {
            if (viewModel != null) {
                premiumInvitationEmpty = viewModel.premiumInvitationEmpty;
            }
            // When only bit 0x1 is dirty, the id 18 block above did not run.
            // premiumInvitationEmpty is then fetched and registered here instead; it stays null
            // without a model.
            updateLiveDataRegistration(18, premiumInvitationEmpty);
            if (premiumInvitationEmpty != null) {
                premiumInvitationEmptyValue = premiumInvitationEmpty.getValue();
            }
            premiumInvitationEmptyFlag = ViewDataBinding.safeUnbox(premiumInvitationEmptyValue);
            bannerVisible = !premiumInvitationEmptyFlag;
        } else {
            bannerVisible = false;
        }
        long visibilityFlags = dirtyFlags & 0xc40001L;
        if (visibilityFlags != 0L) {
            // A true 24-hour flag makes the banner visible whatever premiumInvitationEmpty holds.
            // bannerVisible thus works out as isElapsed24Hours or not premiumInvitationEmpty.
            if (elapsed24Hours) {
                bannerVisible = true;
            }
            if (visibilityFlags != 0L) {
                if (bannerVisible) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
        } else {
            bannerVisible = false;
        }
        // 0x4000000 marks a hidden banner, which by the steps above means the 24-hour flag is
        // false and premiumInvitationEmpty is true. The value is read again here to feed the
        // divider.
        if ((dirtyFlags & 0x4000000L) != 0L) {
            if (viewModel != null) {
                premiumInvitationEmpty = viewModel.premiumInvitationEmpty;
            }
            updateLiveDataRegistration(18, premiumInvitationEmpty);
            premiumInvitationEmptyFlag = ViewDataBinding.safeUnbox(premiumInvitationEmpty != null ? premiumInvitationEmpty.getValue() : premiumInvitationEmptyValue);
        }
        long updatedVisibilityFlags = dirtyFlags & 0xc40001L;
        // The divider is shown when the banner is, and otherwise follows premiumInvitationEmpty.
        // Flag false and empty true hides mboundView31 and shows mboundView11 and mboundView10.
        // Flag false and empty false shows mboundView31 and mboundView11 and hides mboundView10.
        boolean dividerVisible = updatedVisibilityFlags != 0L ? (bannerVisible ? true : premiumInvitationEmptyFlag) : false;

        // TextViewBindingAdapter.setText receives the raw appVersion, null included, whenever bit
        // 0x4000 or a top bit is dirty.
        if ((dirtyFlags & 0xc04000L) != 0L) {
            TextViewBindingAdapter.setText(this.appVersionView, appVersion);
        }
        if ((dirtyFlags & 0xc00010L) != 0L) {
            ViewBindings.bindChecked(this.layoutBackgroundSwitch1, isBackgroundPlayWhenSpeaker);
        }
        // Listeners are attached only when the full-invalidation bit is set, which invalidateAll
        // sets; 0x400000 from setVariable does not reach this block.
        if ((dirtyFlags & 0x800000L) != 0L) {
            // A null second argument means no attribute-change listener is attached; only the
            // checked-change listener that routes to callbackOnCheckedChanged is set.
            CompoundButtonBindingAdapter.setListeners(this.layoutBackgroundSwitch1, mCallback139, null);
            CompoundButtonBindingAdapter.setListeners(this.layoutBackgroundSwitch2, mCallback138, null);
            this.containerDesign.setOnClickListener(mCallback141);
            this.containerDeviceId.setOnClickListener(mCallback112);
            this.mboundView18.setOnClickListener(mCallback114);
            this.mboundView20.setOnClickListener(mCallback115);
            this.mboundView3.setOnClickListener(mCallback117);
            this.containerPushToken.setOnClickListener(mCallback113);
            this.containerQuestion.setOnClickListener(mCallback140);
            this.containerRate.setOnClickListener(mCallback119);
            this.mboundView29.setOnClickListener(mCallback143);
            this.mboundView10.setOnClickListener(mCallback120);
            this.moreClose.setOnClickListener(mCallback118);
            this.mboundView31.setOnClickListener(mCallback116);
            CompoundButtonBindingAdapter.setListeners(this.layoutWhatsnewSwitch, mCallback137, null);
            CompoundButtonBindingAdapter.setListeners(this.whatsnewSwitch, mCallback129, null);
            CompoundButtonBindingAdapter.setListeners(this.whatsnewSwitch2, mCallback130, null);
            CompoundButtonBindingAdapter.setListeners(this.whatsnewView, mCallback136, null);
            CompoundButtonBindingAdapter.setListeners(this.whatsnewView2, mCallback142, null);
            CompoundButtonBindingAdapter.setListeners(this.versionSwitch, mCallback144, null);
            // whatsnewView4 gets a click listener rather than a checked listener, so its taps go
            // to onClick with id 14.
            this.whatsnewView4.setOnClickListener(mCallback128);
            CompoundButtonBindingAdapter.setListeners(this.whatsnewView5, mCallback135, null);
        }
        // isAutoPlayEnabled drives two views at once, mboundView12 and bottomDivider, with null
        // counting as false.
        if ((dirtyFlags & 0xc00004L) != 0L) {
            ViewUtilsKt.setVisible(this.mboundView12, autoPlayEnabled);
            ViewUtilsKt.setVisible(this.bottomDivider, autoPlayEnabled);
        }
        if ((dirtyFlags & 0xc02000L) != 0L) {
            ViewBindings.bindChecked(this.layoutBackgroundSwitch2, isBackgroundPlayWhenExternal);
        }
        if ((dirtyFlags & 0xc01000L) != 0L) {
            // A true isDeviceIdVisible strips the click and long-click listeners from
            // containerAppVersion. A false one installs a MultiClickListener that receives the tap
            // counter, the view and the isDeviceIdVisible LiveData. A null value leaves whatever
            // listener is already there.
            View view = this.containerAppVersion;
            Boolean deviceIdShown;
            if (isDeviceIdVisible == null) {
                deviceIdShown = null;
            } else {
                deviceIdShown = isDeviceIdVisible.getValue();
            }
            if (deviceIdShown != null) {
                if (deviceIdShown) {
                    view.setOnClickListener(null);
                    view.setOnLongClickListener(null);
                } else {
                    // tap counter starts from the view's integer tag, or 0 without one
                    Ref.IntRef tapCount = new Ref.IntRef();
                    Object tag = view.getTag();
                    Integer initialCount;
                    if (tag instanceof Integer) {
                        initialCount = (Integer) tag;
                    } else {
                        initialCount = null;
                    }
                    // The constructor cleared this view's tag, so the first false value starts the
                    // counter at 0. An Integer tag of 3 would start it at 3, and a String tag
                    // would give 0.
                    tapCount.element = initialCount == null ? 0 : initialCount.intValue();
                    view.setOnClickListener(new MultiClickListener(tapCount, view, isDeviceIdVisible));
                }
            }
            // The device id and push token rows follow the same flag, so showing one shows both;
            // null hides both.
            ViewUtilsKt.setVisible(this.containerDeviceId, deviceIdVisible);
            ViewUtilsKt.setVisible(this.containerPushToken, deviceIdVisible);
        }
        if ((dirtyFlags & 0xc00100L) != 0L) {
            // notLoggedIn comes from the id 8 registration, so this update runs on bit 0x100 or a
            // top bit.
            ViewUtilsKt.setVisible(this.mboundView20, notLoggedIn);
        }
        if ((dirtyFlags & 0xc10000L) != 0L) {
            ViewUtilsKt.setVisible(this.mboundView1, loggedIn);
        }
        // mboundView16's visibility and versionSwitch's checked state both follow isPipEnabled.
        // A null value hides the view.
        if ((0xc00080L & dirtyFlags) != 0L) {
            ViewUtilsKt.setVisible(this.mboundView16, pipEnabled);
            ViewBindings.bindChecked(this.versionSwitch, isPipEnabled);
        }
        if ((0xc00020L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.deviceIdView, deviceId);
        }
        if ((dirtyFlags & 0xc40000L) != 0L) {
            // mboundView10 receives the unboxed premiumInvitationEmpty, so null counts as false
            // and hides it.
            ViewUtilsKt.setVisible(this.mboundView10, premiumInvitationEmptyFlag);
        }
        if ((dirtyFlags & 0xc00200L) != 0L) {
            TextView view = this.moreDesignValue;
            Number designMode;
            if (designSetting == null) {
                designMode = null;
            } else {
                designMode = (Integer) designSetting.getValue();
            }
            if (designMode != null) {
                int intValue = designMode.intValue();
                Context context = view.getContext();
                String string;
                // This reads designSetting's value. 1 selects the light label, 2 the dark
                // label, and every other value, including 0 and negatives, the system label. A
                // null value leaves the previous text.
                if (intValue != 1) {
                    if (intValue != 2) {
                        string = context.getString(R.string.more_design_system);
                    } else {
                        string = context.getString(R.string.more_design_dark);
                    }
                } else {
                    string = context.getString(R.string.more_design_light);
                }
                view.setText(string);
            }
        }
        if ((dirtyFlags & 0xc20000L) != 0L) {
            // A null skipSeconds value leaves the previous text in moreSkipSecondsValue.
            TextView view = this.moreSkipSecondsValue;
            Number seconds;
            if (skipSeconds == null) {
                seconds = null;
            } else {
                seconds = (Integer) skipSeconds.getValue();
            }
            if (seconds != null) {
                int intValue = seconds.intValue();
                String string = view.getContext().getString(R.string.player_pannel_second);
                // For example, a skipSeconds value of 10 turns every "(val)" in the
                // player_pannel_second string into "10"; the false argument makes the match
                // case-sensitive.
                view.setText(StringsKt.replace(string, "(val)", String.valueOf(intValue), false));
            }
        }
        // The banner and divider use the mask taken after the extra bits were added. It still
        // depends only on the 0xc40001 bits, so both views update together when either source
        // value changes.
        if (updatedVisibilityFlags != 0L) {
            ViewUtilsKt.setVisible(this.mboundView31, bannerVisible);
            ViewUtilsKt.setVisible(this.mboundView11, dividerVisible);
        }
        if ((dirtyFlags & 0xc00800L) != 0L) {
            // mboundView33 shows the push token text, null included, on bit 0x800 or a top bit.
            TextViewBindingAdapter.setText(this.mboundView33, pushToken);
        }
        // Each checked switch is bound from the LiveData its own listener writes. A user toggle
        // and a model change therefore travel through the same LiveData.
        if ((dirtyFlags & 0xe00000L) != 0L) {
            ViewBindings.bindChecked(this.layoutWhatsnewSwitch, isAdSkipEnabled);
        }
        if ((dirtyFlags & 0xc08000L) != 0L) {
            ViewBindings.bindChecked(this.whatsnewSwitch, isAutoNextPlay);
        }
        if ((dirtyFlags & 0xd00000L) != 0L) {
            ViewBindings.bindChecked(this.whatsnewSwitch2, isCaptionOn);
        }
        if ((dirtyFlags & 0xc00002L) != 0L) {
            ViewBindings.bindChecked(this.whatsnewView, isNightPushDisabled);
        }
        if ((0xc00040L & dirtyFlags) != 0L) {
            ViewBindings.bindChecked(this.whatsnewView2, isFloatingPlayerEnabled);
        }
        if ((dirtyFlags & 0xc00008L) != 0L) {
            ViewBindings.bindChecked(this.whatsnewView4, isRecommendPushEnabled);
        }
        // whatsnewView4 is disabled whenever isRecommendPushSwitchEnabled is null or false, including right
        // after a recommend-push tap.
        if ((dirtyFlags & 0xc00400L) != 0L) {
            this.whatsnewView4.setEnabled(recommendPushSwitchEnabled);
        }
        if ((dirtyFlags & 0xc80000L) != 0L) {
            // isUnusedPushEnabled is bound on bit 0x80000. A toggle of this switch also fires
            // reminderPushChangedEvent in callbackOnCheckedChanged.
            ViewBindings.bindChecked(this.whatsnewView5, isUnusedPushEnabled);
        }
    }
}
