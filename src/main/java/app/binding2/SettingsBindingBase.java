/*
 * Holds views of the dialog_share_sheet layout and a nullable ShareSheetViewModel for binding
 * subclasses. The constructor takes nineteen views and keeps eleven of them in final fields.
 * setSettings is left abstract. inflate returns whatever binding DataBindingUtil creates for that
 * layout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.R;
import com.lorrenia.widget.CompletelyFillWidthTextView;
import share.ShareSheetViewModel;

public abstract class SettingsBindingBase extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;

    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView descriptionText;
    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;
    public final View divider;
    public final CompletelyFillWidthTextView footerText;
    public final ImageView iconView;
    public final ConstraintLayout contentLayout;
    public final AppCompatSeekBar seekBar;
    public final SwitchCompat switchView;
    @Nullable
    public ShareSheetViewModel settings;
    /**
     * Fields are filled by parameter name, so the caller's argument position decides which view
     * becomes which field. For example, the twelfth view becomes footerText and the eighteenth
     * becomes seekBar.
     */
    public SettingsBindingBase(Object bindingComponent, View root, int localFieldCount,
        ConstraintLayout bouncyView2, TextView labelText, TextView titleText,
        TextView subtitleText, TextView descriptionText, ConstraintLayout settingsButton,
        View thumbnail, ConstraintLayout rootLayout, RecyclerView recyclerView, View divider,
        TextView videoTitle, CompletelyFillWidthTextView footerText, View separator,
        ImageView iconView, ConstraintLayout contentLayout, View bottomDivider,
        ConstraintLayout themeListLayout, AppCompatSeekBar seekBar,
        SwitchCompat switchView) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.divider = divider;
        this.footerText = footerText;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.seekBar = seekBar;
        this.switchView = switchView;
    }
    /**
     * Implementations receive null when the settings are cleared, because the parameter is
     * nullable.
     */
    public abstract void setSettings(@Nullable ShareSheetViewModel settings);

    public static SettingsBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // If the binding created for this layout is not a SettingsBindingBase, this call fails
        // with ClassCastException.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_share_sheet, parent, attachToParent);
    }
}
