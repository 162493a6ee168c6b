/*
 * Binds a ShareSheetViewModel to a share sheet: a thumbnail, the share URL, duration labels, a
 * timestamp switch and seek bar, and two app lists, and turns a tap on the title into a clipboard
 * event. executeBindings registers observers in slots 0 to 9, one per view model field; each
 * change sets its own dirty bit through onFieldChange, and the next pass re-reads only the fields
 * whose bit, the settings bit 0x400 or the full bit 0x800 is set. The switch and seek bar write
 * user changes back through checkedCallback and SeekBarSync.
 */
package app.binding2;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.lorrenia.R;
import com.lorrenia.widget.CompletelyFillWidthTextView;

import java.util.List;

import app.binding.EventBus;
import app.binding.SeekBarSync;
import app.binding.ShareSeekBarTouchListener;
import app.binding.ViewBindings;
import app.callback.ClickListenerImpl;
import app.events.CopyToClipboardEvent;
import app.livedata.coroutine.LiveValue;
import app.util.CoroutineUtils;
import app.imageutil.ViewUtilsKt;
import share.QueryResolver;
import share.ShareSheetViewModel;

public class ShareSheetBinding extends SettingsBindingBase implements ClickListenerImpl.ClickHandler {

    /**
     * Gives the untagged views, such as the header and dividers, slots 13 to 20 in the 21-slot
     * array that mapBindings fills.
     */
    public static final SparseIntArray VIEW_INDICES;
    public final View.OnClickListener clickListener;
    public InverseBindingListener checkedCallback;
    /**
     * Bits 0x1 to 0x200 follow the ten observed fields in slot order, 0x400 marks a new settings
     * object and 0x800 a full rebind.
     */
    public long dirtyFlags;
    /**
     * Second app list from slot 12, filled from sharableApps while recyclerView shows sortedApps.
     */
    public final RecyclerView recyclerView2;

    static {
        VIEW_INDICES = new SparseIntArray();
        VIEW_INDICES.put(R.id.slot, 13);
        VIEW_INDICES.put(R.id.header, 14);
        VIEW_INDICES.put(R.id.headerDivider, 15);
        VIEW_INDICES.put(R.id.timeHeader, 16);
        VIEW_INDICES.put(R.id.timeDivider, 17);
        VIEW_INDICES.put(R.id.latestUsedTitle, 18);
        VIEW_INDICES.put(R.id.allApps, 19);
        VIEW_INDICES.put(R.id.allAppsTitle, 20);
    }

    public ShareSheetBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 21, null, ShareSheetBinding.VIEW_INDICES));
    }

    private ShareSheetBinding(DataBindingComponent dataBindingComponent, View view, Object[] o) {
        // The 10 reserves observer slots 0 to 9, which executeBindings fills.
        super(dataBindingComponent, view, 10, (ConstraintLayout) o[19], (TextView) o[20], (TextView) o[3], (TextView) o[6],
                (TextView) o[8], (ConstraintLayout) o[14], (View) o[15], (ConstraintLayout) o[9],
                (RecyclerView) o[10], (View) o[11], (TextView) o[18], (CompletelyFillWidthTextView) o[2],
                (View) o[13], (ImageView) o[1], (ConstraintLayout) o[4], (View) o[17], (ConstraintLayout) o[16],
                (AppCompatSeekBar) o[7], (SwitchCompat) o[5]);
        // Two-way binding for the switch: a user toggle writes the checked state into
        // settings.isTimestampOn. Nothing is written while settings or that field is null.
        this.checkedCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean checked = ShareSheetBinding.this.switchView.isChecked();
                ShareSheetViewModel viewModel = ShareSheetBinding.this.settings;
                LiveValue<Boolean> liveValue = null;
                if ((viewModel != null) != false) {
                    if (viewModel != null) {
                        liveValue = viewModel.isTimestampOn;
                    }
                    if ((liveValue != null) != false) {
                        liveValue.setValue(checked);
                    }
                }
            }
        };
        this.dirtyFlags = -1L;
        (this.titleText).setTag((Object)null);
        (this.footerText).setTag((Object)null);
        (this.subtitleText).setTag((Object)null);
        (this.rootLayout).setTag((Object)null);
        (this.recyclerView).setTag((Object)null);
        (this.divider).setTag((Object)null);
        ((NestedScrollView)o[0]).setTag((Object)null);
        (this.recyclerView2 = (RecyclerView)o[12]).setTag((Object)null);
        (this.descriptionText).setTag((Object)null);
        (this.iconView).setTag((Object)null);
        (this.contentLayout).setTag((Object)null);
        (this.seekBar).setTag((Object)null);
        (this.switchView).setTag((Object)null);
        view.setTag(R.id.dataBinding, (Object)this);
        // Created once and attached to the title only during a full rebind.
        this.clickListener = (View.OnClickListener)new ClickListenerImpl((ClickListenerImpl.ClickHandler)this, 1);
        synchronized (this) {
            // 2048 is bit 0x800, which lies inside every mask in executeBindings, so the first
            // pass reads every field and attaches the listeners.
            this.dirtyFlags = 2048L;
        }
        this.requestRebind();
    }

    @Override
    public final void onClick(final int n, final View view) {
        // Reads settings and its current share URL at tap time; with no settings or a null URL
        // nothing is posted, otherwise the text from buildShareText goes onto the event bus.
        final int isValid = ((this.settings != null) ? 1 : 0);
        if (isValid != 0) {
            final ShareSheetViewModel settings = this.settings;
            final String obj = settings.shareUrl.getValue();
            if (obj != null) {
                EventBus.INSTANCE.post(new CopyToClipboardEvent(settings.buildShareText(obj)));
            }
        }
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // n is the observer slot given to updateLiveDataRegistration, and each case forwards to
        // the handler that sets that slot's bit; for example slot 4, sharableApps, sets 0x10.
        switch (n) {
            default: {
                return false;
            }
            case 9: {
                return this.onChangeTimestampSeconds((LiveValue<Integer>)o, n2);
            }
            case 8: {
                return this.onChangeSettingsShareUrl((LiveData<String>)o, n2);
            }
            case 7: {
                return this.onChangeSettingsDurationSeconds((LiveData<Integer>)o, n2);
            }
            case 6: {
                return this.onChangeSettingsUrlLiveData((LiveData<String>)o, n2);
            }
            case 5: {
                return this.onChangeSettingsIsTimestampOn((LiveValue<Boolean>)o, n2);
            }
            case 4: {
                return this.onChangeSettingsSharableApps((LiveData<List<QueryResolver>>)o, n2);
            }
            case 3: {
                return this.onChangeSettingsHasSharableApps((LiveData<Boolean>)o, n2);
            }
            case 2: {
                return this.onChangeSettingsSortedApps((LiveData<List<QueryResolver>>)o, n2);
            }
            case 1: {
                return this.onChangeSettingsIsTimestampEnabled((LiveData<Boolean>)o, n2);
            }
            case 0: {
                return this.onChangeSettingsIsSeekBarDragging((LiveValue<Boolean>)o, n2);
            }
        }
    }

    @Override
    public void executeBindings() {
        // Taking the flags and clearing them under the lock lets a change that arrives during this
        // pass set new bits for the next pass instead of being lost.
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ShareSheetViewModel settings = this.settings;
        int timestampSeconds;
        boolean timestampEnabled;
        List<QueryResolver> sortedApps;
        boolean hasSharableApps;
        List<QueryResolver> sharableApps;
        LiveValue<Boolean> timestampOn;
        boolean isTimestampOn;
        String str;
        int durationSeconds;
        String shareUrl;
        LiveValue<Integer> liveValue2;
        LiveValue<Boolean> liveValue;
        // With no bit set, every value takes its default in the else branch below, and none of the
        // later view updates run, since each is guarded by a mask inside 0xFFF.
        if ((dirtyFlags & 0xFFFL) != 0L) {
            // Seek bar dragging and timestamp seconds are fetched together because SeekBarSync at
            // the end needs both. Each branch re-registers its observer, so a new settings object
            // moves observation to its fields, and a null settings drops it.
            if ((dirtyFlags & 0xE01L) != 0x0L) {
                if (settings != null) {
                    liveValue = settings.isSeekBarDragging;
                    liveValue2 = settings.timestampSeconds;
                }
                else {
                    liveValue = null;
                    liveValue2 = null;
                }
                this.updateLiveDataRegistration(0, liveValue);
                this.updateLiveDataRegistration(9, liveValue2);
                if ((dirtyFlags & 0xC01L) != 0x0L && liveValue != null) {
                    liveValue.getValue();
                }
                // Timestamp seconds are read for the footer label and seek bar only when their own
                // bit 0x200, the settings bit or the full bit is set; a null value becomes 0.
                if ((dirtyFlags & 0xE00L) != 0x0L) {
                    Integer value = null;
                    if (liveValue2 != null) {
                        value = liveValue2.getValue();
                    }
                    if (value != null) {
                        timestampSeconds = value;
                    }
                    else {
                        timestampSeconds = 0;
                    }
                }
                else {
                    timestampSeconds = 0;
                }
            }
            else {
                liveValue = null;
                liveValue2 = null;
                timestampSeconds = 0;
            }
            // Each block below follows one pattern: its mask is the field's bit plus 0xC00, it
            // moves the observer to the current settings field and reads the value, with defaults
            // of false, 0 or null when settings or the value is null.
            if ((dirtyFlags & 0xC02L) != 0x0L) {
                LiveData<Boolean> liveData = null;
                if (settings != null) {
                    liveData = settings.isTimestampEnabled;
                }
                this.updateLiveDataRegistration(1, liveData);
                Boolean b2 = null;
                if (liveData != null) {
                    b2 = liveData.getValue();
                }
                // safeUnbox turns a null Boolean into false.
                timestampEnabled = ViewDataBinding.safeUnbox(b2);
            }
            else {
                timestampEnabled = false;
            }
            if ((dirtyFlags & 0xC04L) != 0x0L) {
                LiveData<List<QueryResolver>> liveData2 = null;
                if (settings != null) {
                    liveData2 = settings.sortedApps;
                }
                this.updateLiveDataRegistration(2, liveData2);
                if (liveData2 != null) {
                    sortedApps = liveData2.getValue();
                }
                else {
                    sortedApps = null;
                }
            }
            else {
                sortedApps = null;
            }
            if ((dirtyFlags & 0xC08L) != 0x0L) {
                LiveData<Boolean> liveData3 = null;
                if (settings != null) {
                    liveData3 = settings.hasSharableApps;
                }
                this.updateLiveDataRegistration(3, liveData3);
                Boolean b3 = null;
                if (liveData3 != null) {
                    b3 = liveData3.getValue();
                }
                hasSharableApps = ViewDataBinding.safeUnbox(b3);
            }
            else {
                hasSharableApps = false;
            }
            if ((dirtyFlags & 0xC10L) != 0x0L) {
                LiveData<List<QueryResolver>> liveData4 = null;
                if (settings != null) {
                    liveData4 = settings.sharableApps;
                }
                this.updateLiveDataRegistration(4, liveData4);
                sharableApps = (liveData4 != null) ? liveData4.getValue() : null;
            }
            else {
                sharableApps = null;
            }
            if ((dirtyFlags & 0xC20L) != 0x0L) {
                timestampOn = null;
                if (settings != null) {
                    timestampOn = settings.isTimestampOn;
                }
                this.updateLiveDataRegistration(5, timestampOn);
                // Keeps the LiveValue as well as its unboxed value, because the enabled-state
                // bindings below take the LiveValue and the switch takes the boolean.
                isTimestampOn = ViewDataBinding.safeUnbox((timestampOn != null) ? timestampOn.getValue() : null);
            }
            else {
                timestampOn = null;
                isTimestampOn = false;
            }
            if ((dirtyFlags & 0xC40L) != 0x0L) {
                LiveData<String> liveData5 = null;
                if (settings != null) {
                    // The icon's image source is subThumbnailUrl, observed in slot 6.
                    liveData5 = settings.subThumbnailUrl;
                }
                this.updateLiveDataRegistration(6, liveData5);
                str = (liveData5 != null) ? liveData5.getValue() : null;
            }
            else {
                str = null;
            }
            if ((dirtyFlags & 0xC80L) != 0x0L) {
                LiveData<Integer> liveData6 = null;
                if (settings != null) {
                    liveData6 = settings.durationSeconds;
                }
                this.updateLiveDataRegistration(7, liveData6);
                Integer value = null;
                if (liveData6 != null) {
                    value = liveData6.getValue();
                }
                if (value != null) {
                    durationSeconds = value;
                }
                else {
                    durationSeconds = 0;
                }
            }
            else {
                durationSeconds = 0;
            }
            // Mask 0xD00 is the share URL bit 0x100 plus 0xC00.
            if ((dirtyFlags & 0xD00L) != 0x0L) {
                LiveData<String> liveField = null;
                if (settings != null) {
                    liveField = settings.shareUrl;
                }
                this.updateLiveDataRegistration(8, liveField);
                shareUrl = (liveField != null) ? liveField.getValue() : null;
            }
            else {
                shareUrl = null;
            }
        }
        else {
            shareUrl = null;
            str = null;
            durationSeconds = 0;
            liveValue = null;
            liveValue2 = null;
            timestampSeconds = 0;
            hasSharableApps = false;
            sharableApps = null;
            timestampOn = null;
            isTimestampOn = false;
            timestampEnabled = false;
            sortedApps = null;
        }
        // 0x800 is set only by the constructor and invalidateAll, so setSettings alone never
        // reattaches these listeners; both read settings when they fire, so a new view model still
        // receives taps and toggles.
        if ((dirtyFlags & 0x800L) != 0x0L) {
            this.titleText.setOnClickListener(this.clickListener);
            // Only the inverse listener is installed; the plain checked-change listener argument
            // is null.
            CompoundButtonBindingAdapter.setListeners(this.switchView, null, this.checkedCallback);
        }
        // The enabled state of footer and subtitle follows isTimestampOn. If its value is null,
        // the seek bar keeps its drawables and touch listener.
        if ((dirtyFlags & 0xC20L) != 0x0L) {
            ViewBindings.bindEnabled(this.footerText, timestampOn);
            ViewBindings.bindEnabled(this.subtitleText, timestampOn);
            final SeekBar seekBar = this.seekBar;
            final Boolean d = (timestampOn != null) ? timestampOn.getValue() : null;
            if (d != null) {
                final boolean b4 = d;
                if (b4) {
                    Context context = seekBar.getContext();
                    seekBar.setThumb(ContextCompat.getDrawable(context, R.drawable.share_sheet_seek_bar_thumb_enabled));
                    seekBar.setProgressDrawable(ContextCompat.getDrawable(seekBar.getContext(),
                            R.drawable.share_sheet_seek_bar_progress_enabled));
                }
                else {
                    Context context = seekBar.getContext();
                    seekBar.setThumb(ContextCompat.getDrawable(context, R.drawable.share_sheet_seek_bar_thumb_disabled));
                    seekBar.setProgressDrawable(ContextCompat.getDrawable(seekBar.getContext(),
                            R.drawable.share_sheet_seek_bar_progress_disabled));
                }
                // A new touch listener is installed each time this block runs with a non-null
                // value, built with the current on or off state.
                seekBar.setOnTouchListener((View.OnTouchListener)new ShareSeekBarTouchListener(b4));
            }
            final SwitchCompat switchView = this.switchView;
            // Comparing first means a value already shown is not set again. A real change fires
            // checkedCallback, which stores the same value back into isTimestampOn.
            if (switchView.isChecked() != isTimestampOn) {
                switchView.setChecked(isTimestampOn);
            }
        }
        // The footer shows the chosen timestamp through setDurationText.
        if ((dirtyFlags & 0xE00L) != 0x0L) {
            ViewBindings.setDurationText(this.footerText, timestampSeconds);
        }
        if ((dirtyFlags & 0xC80L) != 0x0L) {
            ViewBindings.setDurationText(this.subtitleText, durationSeconds);
            // The seek bar max equals durationSeconds, one step per second; a duration of 95 gives
            // positions 0 to 95, and a null duration gives a max of 0. This runs before the
            // progress update below, so in a pass that sets both, the new timestamp is applied
            // against the new max.
            this.seekBar.setMax(durationSeconds);
        }
        // Both the first list's layout and its divider follow hasSharableApps.
        if ((dirtyFlags & 0xC08L) != 0x0L) {
            ViewUtilsKt.setVisibleChecked(this.rootLayout, hasSharableApps);
            ViewUtilsKt.setVisibleChecked(this.divider, hasSharableApps);
        }
        // sortedApps fills recyclerView here, and sharableApps fills recyclerView2 below.
        if ((dirtyFlags & 0xC04L) != 0x0L) {
            ViewBindings.setupQueryList(this.recyclerView, sortedApps, false);
        }
        if ((dirtyFlags & 0xC10L) != 0x0L) {
            ViewBindings.setupQueryList(this.recyclerView2, sharableApps, false);
        }
        // Shows the raw share URL; the clipboard text is built separately in onClick.
        if ((dirtyFlags & 0xD00L) != 0x0L) {
            TextViewBindingAdapter.setText(this.descriptionText, shareUrl);
        }
        if ((dirtyFlags & 0xC40L) != 0x0L) {
            final ImageView iconView = this.iconView;
            // The image skips the memory cache and keeps every variant on disk; it is
            // center-cropped first and then given rounded corners, so the rounding applies to the
            // cropped bounds.
            final BaseRequestOptions request = (RequestBuilder) ((RequestBuilder) Glide.with(iconView).load(str).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.ALL);
            final Transformation[] transformations = new Transformation[2];
            transformations[0] = new CenterCrop();
            final Context context = iconView.getContext();
            // The 8 dp radius is converted to pixels for this view's context, since RoundedCorners
            // takes pixels.
            final int radius = (int) CoroutineUtils.dpToPx(8.0f, context);
            transformations[1] = new RoundedCorners(radius);
            ((RequestBuilder) request.transform(new MultiTransformation<>(transformations))).into(iconView);
        }
        if ((dirtyFlags & 0xC02L) != 0x0L) {
            ViewUtilsKt.setVisibleChecked(this.contentLayout, timestampEnabled);
        }
        // Mask 0xE01 adds the dragging bit 0x1 to the timestamp mask, so a change in drag state
        // also replaces the listener.
        if ((dirtyFlags & 0xE01L) != 0x0L) {
            final SeekBar seekBar2 = this.seekBar;
            // A new SeekBarSync ties the seek bar to timestampSeconds and isSeekBarDragging
            // whenever either field or settings changes.
            seekBar2.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener)new SeekBarSync(liveValue2, liveValue));
            // Progress is pushed from timestampSeconds only while the seek bar is enabled and the
            // values differ, so a position already shown is not set again. Example: progress 30
            // and timestampSeconds 45 set progress to 45; a null timestampSeconds always sets 0.
            if (seekBar2.isEnabled()) {
                final int progress = seekBar2.getProgress();
                final Integer d2 = (liveValue2 != null) ? liveValue2.getValue() : null;
                if (d2 == null || progress != d2.intValue()) {
                    final Integer d3 = (liveValue2 != null) ? liveValue2.getValue() : null;
                    seekBar2.setProgress(d3 != null ? d3.intValue() : 0);
                }
            }
        }
    }

    @Override
    public boolean setVariable(final int settings, final Object e) {
        boolean b2 = true;
        if (8 == settings) {
            this.setSettings((ShareSheetViewModel)e);
        }
        else {
            b2 = false;
        }
        return b2;
    }

    @Override
    public void setSettings(final ShareSheetViewModel settings) {
        this.settings = settings;
        synchronized (this) {
            // 0x400 is part of every field mask, so a new settings object re-reads and
            // re-registers all ten fields, but it does not reach the 0x800 listener block.
            this.dirtyFlags |= 0x400L;
        }
        this.notifyPropertyChanged(8);
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2048L;
        }
        this.requestRebind();
    }

    /**
     * Slot 0, isSeekBarDragging: bit 0x1 is used only by the 0xE01 blocks, so a drag change
     * rebuilds SeekBarSync and rechecks progress. As in every handler below, only field id 0
     * counts and other ids return false.
     */
    private boolean onChangeSettingsIsSeekBarDragging(final LiveValue<Boolean> liveValue, final int n) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
    }

    /**
     * Slot 1, isTimestampEnabled: bit 0x2 updates the content layout's visibility.
     */
    private boolean onChangeSettingsIsTimestampEnabled(final LiveData<Boolean> liveData, final int n) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                    return true;
                }
            }
        }
    }

    /**
     * Slot 2, sortedApps: bit 0x4 refills recyclerView.
     */
    private boolean onChangeSettingsSortedApps(final LiveData<List<QueryResolver>> liveData, final int n) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x4L;
                    return true;
                }
            }
        }
    }

    /**
     * Slot 3, hasSharableApps: bit 0x8 updates rootLayout and divider visibility.
     */
    private boolean onChangeSettingsHasSharableApps(final LiveData<Boolean> liveData, final int n) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x8L;
                    return true;
                }
            }
        }
    }

    /**
     * Slot 4, sharableApps: bit 0x10 refills recyclerView2.
     */
    private boolean onChangeSettingsSharableApps(final LiveData<List<QueryResolver>> liveData, final int n) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x10L;
                    return true;
                }
            }
        }
    }

    /**
     * Slot 5, isTimestampOn: bit 0x20 updates the enabled state, the seek bar look and touch
     * listener, and the switch.
     */
    private boolean onChangeSettingsIsTimestampOn(final LiveValue<Boolean> liveValue, final int n) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x20L;
                    return true;
                }
            }
        }
    }

    /**
     * Slot 6 tracks subThumbnailUrl; bit 0x40 reloads the icon image.
     */
    private boolean onChangeSettingsUrlLiveData(final LiveData<String> liveData, final int n) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x40L;
                    return true;
                }
            }
        }
    }

    /**
     * Slot 7, durationSeconds: bit 0x80 updates the subtitle text and the seek bar max.
     */
    private boolean onChangeSettingsDurationSeconds(final LiveData<Integer> liveData, final int n) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x80L;
                    return true;
                }
            }
        }
    }

    /**
     * Slot 8, shareUrl: bit 0x100 updates descriptionText.
     */
    private boolean onChangeSettingsShareUrl(final LiveData<String> liveField, final int n) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x100L;
                    return true;
                }
            }
        }
    }

    /**
     * Slot 9, timestampSeconds: bit 0x200 updates the footer label and, through 0xE01, the seek
     * bar listener and progress.
     */
    private boolean onChangeTimestampSeconds(final LiveValue<Integer> liveValue, final int n) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x200L;
                    return true;
                }
            }
        }
    }
}
