/*
 * Binds a premium invitation layout, including an embedded share-sheet layout, to two view models.
 * PremiumInvitationViewModel drives the badge, title text, invite link, refresh state, progress
 * and invite count. PremiumInvitationShareSheetViewModel is only passed on to the included
 * binding. setVariable and onFieldChange record what changed as bits in dirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the lock, re-registers its LiveData
 * observers and updates only the views whose bits are set. Click, refresh and scroll callbacks
 * come back through onClick, onRefresh and onScroll, keyed by the ids given at construction, and
 * push events or values into the view model.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import app.binding.MutableLiveValue;
import app.binding.ScrollYCallback;
import app.binding.ScrollYListener;
import app.binding.ViewBindings;
import app.premium.PremiumInvitationShareSheetViewModel;
import app.premium.PremiumInvitationViewModel;
import com.lorrenia.R;
import com.lorrenia.premium.PremiumFontSet;
import com.lorrenia.premium.PremiumHighlightText;
import com.lorrenia.premium.PremiumInviteProgressView;
import app.callback.ClickListenerImpl;
import db.RefreshCallback;
import db.ScrollCallback;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * It implements the three handler interfaces itself, so the callbacks built in the constructor
 * call back into this binding along with their ids.
 */
public class PremiumInvitationShareSheetBinding extends PremiumInviteBinding implements RefreshCallback.RefreshListener, ClickListenerImpl.ClickHandler, ScrollCallback.ScrollListener {
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEW_IDS;
    /**
     * Bits: 1 days, 2 isPremium, 4 inviteProgress, 8 refreshEnabled, 16 refreshing, 32 included
     * shareSheet, 64 messageId, 128 inviteLink, 256 inviteCount, 512 shareSheetViewModel, 1024
     * viewModel, 2048 full rebind. Bits 1 to 256 are 1 << i for the field ids 0 to 8 used in
     * onFieldChange.
     */
    public long dirtyFlags;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView copyLabel;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView titleView2;
    @NonNull
    public final TextView subtitleView2;
    /**
     * These callbacks are created once in the constructor and attached to their views only during
     * a full rebind (bit 2048).
     */
    public final SwipeRefreshLayout.OnRefreshListener refreshListener;
    public final View.OnClickListener inviteClickListener;
    public final View.OnClickListener closeClickListener;
    public final View.OnClickListener copyClickListener;
    public final ScrollYCallback scrollYListener;

    static {
        // The array has forty slots. Slot 0 is the root and slot 27 holds the included binding.
        // Slots 28 to 39 are views found by id through VIEW_IDS, and the other slots come from
        // tagged views.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(40);
        INCLUDES = includes;
        // Index 0 of layouts, indexes and layoutIds describes what is included directly under the
        // root: one layout, placed in slot 27, with its layout resource id.
        includes.layouts[0] = new String[]{"premium_invitation_share_sheet"};
        int[] includeIndexes = {27};
        int[] includeLayoutIds = {R.layout.premium_invitation_share_sheet};
        includes.indexes[0] = includeIndexes;
        includes.layoutIds[0] = includeLayoutIds;
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.header, 28);
        sparseIntArray.put(R.id.topContainer, 29);
        sparseIntArray.put(R.id.title, 30);
        sparseIntArray.put(R.id.benefitTitleContainer, 31);
        sparseIntArray.put(R.id.myBenefitsContainer, 32);
        sparseIntArray.put(R.id.benefit1Container, 33);
        sparseIntArray.put(R.id.badge1, 34);
        sparseIntArray.put(R.id.benefit2Container, 35);
        sparseIntArray.put(R.id.badge2, 36);
        sparseIntArray.put(R.id.benefit3Container, 37);
        sparseIntArray.put(R.id.progressViewContainer, 38);
        sparseIntArray.put(R.id.copyLabel2, 39);
    }

    /**
     * mapBindings walks the inflated view once and fills the 40-slot array. The private
     * constructor then splits that array into fields.
     */
    public PremiumInvitationShareSheetBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 40, INCLUDES, VIEW_IDS));
    }

    private PremiumInvitationShareSheetBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // 9 is the number of observed local fields, ids 0 to 8, that updateLiveDataRegistration
        // and onFieldChange share. Each slot cast here must match the view type the layout
        // declares at that position.
        super(dataBindingComponent, view, 9, (ImageView) bindings[34], (ImageView) bindings[36], (ImageView) bindings[9], (TextView) bindings[7], (ConstraintLayout) bindings[33], (ConstraintLayout) bindings[35], (ConstraintLayout) bindings[37], (TextView) bindings[6], (ConstraintLayout) bindings[31], (PremiumInviteBindingBase) bindings[27], (ConstraintLayout) bindings[14], (TextView) bindings[15], (TextView) bindings[39], (TextView) bindings[20], (TextView) bindings[22], (TextView) bindings[24], (TextView) bindings[26], (TextView) bindings[19], (TextView) bindings[21], (TextView) bindings[23], (TextView) bindings[25], (TextView) bindings[18], (ConstraintLayout) bindings[28], (TextView) bindings[16], (TextView) bindings[12], (TextView) bindings[17], (TextView) bindings[11], (ConstraintLayout) bindings[32], (PremiumInviteProgressView) bindings[13], (ConstraintLayout) bindings[38], (TextView) bindings[4], (TextView) bindings[30], (ConstraintLayout) bindings[29]);
        // All bits are set while the constructor runs, so the binding reads as pending until
        // invalidateAll below replaces them with 2048.
        this.dirtyFlags = -1L;
        // mapBindings located these views through their layout tags. Clearing the tags frees them
        // for other use; the scroll view's tag later holds its scroll listener.
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        ViewDataBinding viewDataBinding = this.shareSheet;
        if (viewDataBinding != null) {
            // This binding becomes the container of the included binding, so rebind requests
            // raised there are routed through this binding.
            setContainedBinding(viewDataBinding);
        }
        this.copyButton.setTag(null);
        this.detailText1.setTag(null);
        this.detailText2.setTag(null);
        this.detailText3.setTag(null);
        this.detailText4.setTag(null);
        this.detailText5.setTag(null);
        this.detailText6.setTag(null);
        this.detailText7.setTag(null);
        this.detailText8.setTag(null);
        this.detailText9.setTag(null);
        this.headingText1.setTag(null);
        this.inviteLinkText.setTag(null);
        this.headingText2.setTag(null);
        this.inviteButton.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        ImageView imageView = (ImageView) bindings[1];
        this.closeButton = imageView;
        imageView.setTag(null);
        TextView textView = (TextView) bindings[10];
        this.copyLabel = textView;
        textView.setTag(null);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) bindings[2];
        this.refreshLayout = swipeRefreshLayout;
        swipeRefreshLayout.setTag(null);
        ScrollView scrollView = (ScrollView) bindings[3];
        this.scrollView = scrollView;
        scrollView.setTag(null);
        TextView textView2 = (TextView) bindings[5];
        this.titleView2 = textView2;
        textView2.setTag(null);
        TextView textView3 = (TextView) bindings[8];
        this.subtitleView2 = textView3;
        textView3.setTag(null);
        this.messageText.setTag(null);
        this.inviteProgressView.setTag(null);
        this.pageSubtitle.setTag(null);
        // Storing the binding under R.id.dataBinding lets it be found again from the root view.
        view.setTag(R.id.dataBinding, this);
        // The ids given to these callbacks (1 close, 2 refresh, 3 scroll, 4 copy, 5 invite) are
        // the ids dispatched back to the handlers, such as onClick.
        this.refreshListener = new RefreshCallback(this, 2);
        this.inviteClickListener = new ClickListenerImpl(this, 5);
        this.closeClickListener = new ClickListenerImpl(this, 1);
        this.copyClickListener = new ClickListenerImpl(this, 4);
        this.scrollYListener = new ScrollCallback(this, 3);
        // Sets bit 2048 and requests the first rebind, which is the pass that attaches the
        // callbacks above to their views.
        invalidateAll();
    }

    @Override // db.RefreshCallback.RefreshListener
    public final void onRefresh(int i) {
        // The id is not read here because refreshListener is the only RefreshCallback built.
        // Without a view model, the pull-to-refresh is dropped.
        if (viewModel != null) {
            viewModel.onRefresh();
        }
    }

    /**
     * The scroll offset feeds inviteProgress, from which refreshEnabled follows.
     */
    @Override // db.ScrollCallback.ScrollListener
    public final void onScroll(int i, int scrollY) {
        // Scroll offsets that arrive before a view model is set are dropped.
        if (viewModel != null) {
            viewModel.inviteProgress.setValue(scrollY);
        }
    }

    @Override // app.callback.ClickListenerImpl.ClickHandler
    public final void onClick(int i, View view) {
        PremiumInvitationViewModel premiumInvitationViewModel;
        // Every branch first checks for a view model, so with none set a click does nothing. Ids
        // other than 1, 4 and 5 also return without effect.
        if (i == 1) {
            PremiumInvitationViewModel premiumInvitationViewModel2 = this.viewModel;
            if (!(premiumInvitationViewModel2 != null)) {
                return;
            }
            // Only closeEvent keeps its value after the click; it is not reset to null.
            premiumInvitationViewModel2.closeEvent.setValue(Unit.INSTANCE);
        } else if (i != 4) {
            if (i != 5 || (premiumInvitationViewModel = this.viewModel) == null) {
                return;
            }
            premiumInvitationViewModel.inviteEvent.setValue(Unit.INSTANCE);
            // setValue notifies active observers at once, so they see Unit and then null.
            // Resetting to null stops an observer that attaches later from receiving the old
            // click, so observers must ignore null.
            premiumInvitationViewModel.inviteEvent.setValue(null);
            Analytics analytics = Analytics.INSTANCE;
            // The analytics event is logged only after the invite event has been emitted and
            // cleared.
            Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.PREMIUM_BENEFIT_INVITE_CLICK));
        } else {
            PremiumInvitationViewModel premiumInvitationViewModel3 = this.viewModel;
            if (!(premiumInvitationViewModel3 != null)) {
                return;
            }
            // Sends the invite link's current value, which is null if inviteLink has none yet, and
            // then clears it in the same way as the invite event.
            premiumInvitationViewModel3.copyLinkEvent.setValue(premiumInvitationViewModel3.inviteLink.getValue());
            premiumInvitationViewModel3.copyLinkEvent.setValue(null);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            // Taking and clearing the flags under the lock means a change flagged during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            this.dirtyFlags = 0L;
        }
        PremiumInvitationShareSheetViewModel premiumInvitationShareSheetViewModel = this.shareSheetViewModel;
        // Each view model is read once, so the whole pass works with the same instances.
        PremiumInvitationViewModel premiumInvitationViewModel = this.viewModel;
        // 2560 = 2048 | 512: the share-sheet view model is forwarded on a full rebind or when that
        // variable was set.
        long shareSheetFlags = flags & 2560;
        Integer daysValue;
        Integer messageIdValue;
        Boolean isPremiumValue;
        boolean refreshEnabledValue;
        boolean refreshingValue;
        String inviteLinkValue;
        LiveData<Long> inviteCountData;
        Integer progressValue;
        // 3551 covers bit 2048, bit 1024 and each invitation-LiveData bit (1, 2, 4, 8, 16, 64,
        // 128, 256). If none is set, every value takes its default in the else branch.
        if ((flags & 3551) != 0) {
            // 3137 = 2048 | 1024 | 64 | 1. days and messageId are read together because the title
            // text below needs both of them.
            if ((flags & 3137) != 0) {
                LiveData<Integer> daysData;
                LiveData<Integer> messageIdData;
                if (premiumInvitationViewModel != null) {
                    daysData = premiumInvitationViewModel.days;
                    messageIdData = premiumInvitationViewModel.messageId;
                } else {
                    daysData = null;
                    messageIdData = null;
                }
                // Registering on each pass moves the observer to the current LiveData when the
                // view model is replaced; a null LiveData drops the old observer.
                updateLiveDataRegistration(0, daysData);
                updateLiveDataRegistration(6, messageIdData);
                if (daysData != null) {
                    daysValue = daysData.getValue();
                } else {
                    daysValue = null;
                }
                if (messageIdData != null) {
                    messageIdValue = messageIdData.getValue();
                } else {
                    messageIdValue = null;
                }
            } else {
                daysValue = null;
                messageIdValue = null;
            }
            // Each block below uses 3072 (bits 2048 and 1024) plus its own bit: 2 isPremium, 4
            // progress, 8 refreshEnabled, 16 refreshing, 128 inviteLink, 256 inviteCount.
            if ((flags & 3074) != 0) {
                LiveData isPremiumData = premiumInvitationViewModel != null ? premiumInvitationViewModel.isPremium : null;
                updateLiveDataRegistration(1, isPremiumData);
                isPremiumValue = isPremiumData != null ? (Boolean) isPremiumData.getValue() : null;
            } else {
                isPremiumValue = null;
            }
            if ((flags & 3076) != 0) {
                LiveData progressData = premiumInvitationViewModel != null ? premiumInvitationViewModel.inviteProgress : null;
                updateLiveDataRegistration(2, progressData);
                progressValue = progressData != null ? (Integer) progressData.getValue() : null;
            } else {
                progressValue = null;
            }
            if ((flags & 3080) != 0) {
                LiveData<Boolean> refreshEnabledData = premiumInvitationViewModel != null ? premiumInvitationViewModel.refreshEnabled : null;
                updateLiveDataRegistration(3, refreshEnabledData);
                // safeUnbox turns a null Boolean into false, so the refresh layout stays disabled
                // until refreshEnabled holds true.
                refreshEnabledValue = ViewDataBinding.safeUnbox(refreshEnabledData != null ? refreshEnabledData.getValue() : null);
            } else {
                refreshEnabledValue = false;
            }
            if ((flags & 3088) != 0) {
                LiveData refreshingData = premiumInvitationViewModel != null ? premiumInvitationViewModel.refreshing : null;
                updateLiveDataRegistration(4, refreshingData);
                refreshingValue = ViewDataBinding.safeUnbox(refreshingData != null ? (Boolean) refreshingData.getValue() : null);
            } else {
                refreshingValue = false;
            }
            if ((flags & 3200) != 0) {
                LiveData<String> inviteLinkData = premiumInvitationViewModel != null ? premiumInvitationViewModel.inviteLink : null;
                updateLiveDataRegistration(7, inviteLinkData);
                inviteLinkValue = inviteLinkData != null ? inviteLinkData.getValue() : null;
            } else {
                inviteLinkValue = null;
            }
            if ((flags & 3328) != 0) {
                if (premiumInvitationViewModel != null) {
                    inviteCountData = premiumInvitationViewModel.inviteCount;
                } else {
                    inviteCountData = null;
                }
                // bindInviteCount below receives the LiveData itself rather than its current
                // value.
                updateLiveDataRegistration(8, inviteCountData);
                if (inviteCountData != null) {
                    Long inviteCount = inviteCountData.getValue();
                }
            } else {
                inviteCountData = null;
            }
        } else {
            // The values stay null or false here. Every block below that reads them is gated by
            // bits that 3551 already covers, so none of those blocks runs.
            inviteCountData = null;
            daysValue = null;
            messageIdValue = null;
            progressValue = null;
            isPremiumValue = null;
            refreshEnabledValue = false;
            refreshingValue = false;
            inviteLinkValue = null;
        }
        if ((flags & 3074) != 0) {
            ImageView imageView = this.iconView;
            Intrinsics.checkNotNullParameter(imageView, "view");
            // Any isPremium other than true, including null, shows the off badge.
            imageView.setImageResource(Intrinsics.areEqual(isPremiumValue, Boolean.TRUE) ? R.drawable.icon_badge_on : R.drawable.icon_badge_off);
        }
        // Bit 2048 is set only by invalidateAll. Fonts, drawables, formatted text and every
        // listener are applied once per full rebind, never on a data change.
        if ((2048 & flags) != 0) {
            ViewBindings.setFontForLocale(this.titleView, PremiumFontSet.CAFE_24_S_SURROUND_AIR);
            ViewBindings.setLocaleDrawable(this.titleView, 3.0f);
            ViewBindings.setFontForLocale(this.subtitleView, PremiumFontSet.CAFE_24_S_SURROUND);
            this.copyButton.setOnClickListener(this.copyClickListener);
            ViewBindings.setFontForLocale(this.detailText1, PremiumFontSet.CAFE_24_S_SURROUND_AIR);
            ViewBindings.setFontForLocale(this.detailText2, PremiumFontSet.CAFE_24_S_SURROUND_AIR);
            ViewBindings.setFontForLocale(this.detailText3, PremiumFontSet.CAFE_24_S_SURROUND_AIR);
            ViewBindings.setFontForLocale(this.detailText4, PremiumFontSet.CAFE_24_S_SURROUND_AIR);
            ViewBindings.setFontForLocale(this.detailText5, PremiumFontSet.CAFE_24_S_SURROUND_AIR);
            ViewBindings.setFontForLocale(this.detailText6, PremiumFontSet.CAFE_24_S_SURROUND_AIR);
            ViewBindings.setFontForLocale(this.detailText7, PremiumFontSet.CAFE_24_S_SURROUND_AIR);
            ViewBindings.setFontForLocale(this.detailText8, PremiumFontSet.CAFE_24_S_SURROUND_AIR);
            ViewBindings.setFontForLocale(this.detailText9, PremiumFontSet.CAFE_24_S_SURROUND_AIR);
            ViewBindings.setFontForLocale(this.headingText1, PremiumFontSet.CAFE_24_S_SURROUND);
            ViewBindings.setFontForLocale(this.inviteLinkText, PremiumFontSet.CAFE_24_S_SURROUND_AIR);
            ViewBindings.setFontForLocale(this.headingText2, PremiumFontSet.CAFE_24_S_SURROUND);
            this.inviteButton.setOnClickListener(this.inviteClickListener);
            this.closeButton.setOnClickListener(this.closeClickListener);
            ViewBindings.setFontForLocale(this.copyLabel, PremiumFontSet.CAFE_24_S_SURROUND_AIR);
            ViewBindings.setLocaleDrawable(this.copyLabel, 3.0f);
            this.refreshLayout.setOnRefreshListener(this.refreshListener);
            ScrollView scrollView = this.scrollView;
            ScrollYCallback scrollYCallback = this.scrollYListener;
            Intrinsics.checkNotNullParameter(scrollView, "view");
            Intrinsics.checkNotNullParameter(scrollYCallback, "scrollYCallback");
            // Reuse the scroll listener stored in the view's tag so it is registered only once
            Object tag = scrollView.getTag();
            ViewTreeObserver.OnScrollChangedListener onScrollChangedListener;
            if (tag instanceof ViewTreeObserver.OnScrollChangedListener) {
                onScrollChangedListener = (ViewTreeObserver.OnScrollChangedListener) tag;
            } else {
                onScrollChangedListener = null;
            }
            if (onScrollChangedListener == null) {
                onScrollChangedListener = new ScrollYListener(scrollYCallback, scrollView);
            }
            scrollView.setTag(onScrollChangedListener);
            // Removing before adding keeps a repeated full rebind from registering the same
            // listener twice. A new ScrollYListener is built only when the tag does not already
            // hold one.
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(onScrollChangedListener);
            scrollView.getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);
            ViewBindings.setFontForLocale(this.titleView2, PremiumFontSet.CAFE_24_S_SURROUND_AIR);
            ViewBindings.setFontForLocale(this.subtitleView2, PremiumFontSet.CAFE_24_S_SURROUND_AIR);
            ViewBindings.setLocaleDrawable(this.subtitleView2, 3.0f);
            ViewBindings.setFontForLocale(this.messageText, PremiumFontSet.CAFE_24_S_SURROUND_AIR);
            ViewBindings.setFormattedText(this.messageText, PremiumHighlightText.PREMIUM_PAGE_MESSAGE4);
            this.inviteProgressView.setTag(Boolean.FALSE);
            ViewBindings.setFontForLocale(this.pageSubtitle, PremiumFontSet.CAFE_24_S_SURROUND);
            ViewBindings.setFormattedText(this.pageSubtitle, PremiumHighlightText.PREMIUM_PAGE_SUBTITLE);
        }
        if (shareSheetFlags != 0) {
            // This call is also made with null when no share-sheet view model is set.
            this.shareSheet.bindViewModel(premiumInvitationShareSheetViewModel);
        }
        if ((flags & 3200) != 0) {
            TextViewBindingAdapter.setText(this.inviteLinkText, inviteLinkValue);
        }
        if ((flags & 3080) != 0) {
            SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
            Intrinsics.checkNotNullParameter(swipeRefreshLayout, "view");
            swipeRefreshLayout.setEnabled(refreshEnabledValue);
        }
        if ((flags & 3088) != 0) {
            this.refreshLayout.setRefreshing(refreshingValue);
        }
        if ((flags & 3137) != 0) {
            TextView textView = this.titleView2;
            Intrinsics.checkNotNullParameter(textView, "view");
            // The title changes only when both messageId and days have values. For example, with
            // messageId premium_page_message2 and days 5, the string's "{days}" becomes "5".
            if (messageIdValue != null) {
                int messageId = messageIdValue;
                if (daysValue != null) {
                    int days = daysValue;
                    switch (messageId) {
                        case R.string.premium_page_message1:
                        case R.string.premium_page_message3:
                            textView.setText(messageIdValue.intValue());
                            break;
                        case R.string.premium_page_message2: {
                            String string = textView.getContext().getString(messageId);
                            Intrinsics.checkNotNullExpressionValue(string, "view.context.getString(safeMessageId)");
                            // false means the match on "{days}" is case-sensitive.
                            textView.setText(StringsKt.replace(string, "{days}", String.valueOf(days), false));
                            break;
                        }
                        default:
                            // For any other message id the title keeps whatever text it had.
                            break;
                    }
                }
            }
        }
        if ((flags & 3328) != 0) {
            ViewBindings.bindInviteCount(this.inviteProgressView, inviteCountData);
        }
        if ((flags & 3076) != 0) {
            // progressValue is null when inviteProgress holds no value; it is passed on unchanged.
            ViewBindings.setProgressWhenLaidOut(this.inviteProgressView, progressValue);
        }
        // Runs the included binding's pending work in this same pass, after bindViewModel has
        // given it its view model.
        executeBindingsOn(this.shareSheet);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The binding is also pending when only the included binding has dirty work.
        return this.shareSheet.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // The flags are replaced rather than OR-ed, because bit 2048 alone already enables
            // every block in executeBindings.
            this.dirtyFlags = 2048L;
        }
        // The included binding is invalidated too, so a full rebind reaches both layouts.
        this.shareSheet.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // i is the local field id passed to updateLiveDataRegistration; id 5 stands for the
        // included binding. Each id sets bit 1 << i. LiveData changes arrive with i2 == 0; any
        // other i2 returns false, and no rebind follows.
        if (i == 0) {
            LiveData liveData = (LiveData) obj;
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        if (i == 1) {
            MutableLiveValue mutableLiveValue = (MutableLiveValue) obj;
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        if (i == 2) {
            LiveData liveData = (LiveData) obj;
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        if (i == 3) {
            LiveData liveData = (LiveData) obj;
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        if (i == 4) {
            LiveData liveData = (LiveData) obj;
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        if (i == 5) {
            PremiumInviteBindingBase premiumInviteBindingBase = (PremiumInviteBindingBase) obj;
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        if (i == 6) {
            LiveData liveData = (LiveData) obj;
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        } else if (i == 7) {
            LiveData liveData = (LiveData) obj;
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        } else if (i != 8) {
            // Ids above 8 are never registered by this binding.
            return false;
        } else {
            LiveData liveData = (LiveData) obj;
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding observes its own LiveData with the same owner, so both stop and
        // resume together.
        this.shareSheet.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Variable id 5 takes the share-sheet view model (bit 512) and id 8 the invitation view
        // model (bit 1024). Any other id returns false, and an object of the wrong type makes the
        // cast throw.
        if (5 == i) {
            PremiumInvitationShareSheetViewModel premiumInvitationShareSheetViewModel = (PremiumInvitationShareSheetViewModel) obj;
            this.shareSheetViewModel = premiumInvitationShareSheetViewModel;
            synchronized (this) {
                this.dirtyFlags |= 512;
            }
            // Notifies observers of this binding that the variable changed, then schedules the
            // rebind.
            notifyPropertyChanged(5);
            requestRebind();
            return true;
        } else if (8 != i) {
            return false;
        } else {
            PremiumInvitationViewModel premiumInvitationViewModel = (PremiumInvitationViewModel) obj;
            this.viewModel = premiumInvitationViewModel;
            synchronized (this) {
                this.dirtyFlags |= 1024;
            }
            notifyPropertyChanged(8);
            requestRebind();
            return true;
        }
    }
}
