package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.premium.PremiumInviteProgressView;

import app.premium.PremiumInvitationShareSheetViewModel;
import app.premium.PremiumInvitationViewModel;

/**
 * Base holding the premium invite screen's views. shareSheetViewModel and viewModel start null and
 * are not set here.
 */
public abstract class PremiumInviteBinding extends ViewDataBinding {
    public final ImageView iconView;
    public PremiumInvitationShareSheetViewModel shareSheetViewModel;
    public final PremiumInviteBindingBase progressSection;
    public final TextView subtitleView;
    public final TextView titleView;
    public PremiumInvitationViewModel viewModel;
    public final ConstraintLayout footer;
    public final TextView childBoxText;
    public final TextView dividerText;
    public final TextView cpvBoxText;
    public final TextView reachText;
    public final TextView reachDescText;
    public final TextView cpvText;
    public final TextView cpvDescText;
    public final TextView impressionsText;
    public final TextView impressionsDescText;
    public final TextView cfIcon;
    public final TextView tabBoxIcon;
    public final TextView rewardText;
    public final TextView footerText;
    public final TextView footerTopDescText;
    public final PremiumInviteProgressView reachProgressMeter;
    public final TextView footerDescText;

    /**
     * Many layout arguments, such as boxes, containers and dividers, are accepted but not stored.
     * Subclass calls depend on the exact positions, so reordering parameters silently swaps views
     * of the same type.
     */
    public PremiumInviteBinding(Object binderComponent, View view, int localFieldCount, ImageView updateContentsBox, ImageView skipVideoBox, ImageView iconView, TextView titleView, ConstraintLayout ageBox, ConstraintLayout bubbles, ConstraintLayout headerContainer, TextView subtitleView, ConstraintLayout header, PremiumInviteBindingBase progressSection, ConstraintLayout footer, TextView childBoxText, TextView childBoxDescText, TextView dividerText, TextView cpvBoxText, TextView reachText, TextView reachDescText, TextView cpvText, TextView cpvDescText, TextView impressionsText, TextView impressionsDescText, TextView cfIcon, ConstraintLayout termsLayout, TextView tabBoxIcon, TextView rewardText, TextView footerText, TextView footerTopDescText, ConstraintLayout progressLayout, PremiumInviteProgressView reachProgressMeter, ConstraintLayout footerContainer, TextView footerDescText, TextView footerBottomText, ConstraintLayout divider) {
        // localFieldCount sets the size of the base's table of observed fields.
        super(binderComponent, view, localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.progressSection = progressSection;
        this.footer = footer;
        this.childBoxText = childBoxText;
        this.dividerText = dividerText;
        this.cpvBoxText = cpvBoxText;
        this.reachText = reachText;
        this.reachDescText = reachDescText;
        this.cpvText = cpvText;
        this.cpvDescText = cpvDescText;
        this.impressionsText = impressionsText;
        this.impressionsDescText = impressionsDescText;
        this.cfIcon = cfIcon;
        this.tabBoxIcon = tabBoxIcon;
        this.rewardText = rewardText;
        this.footerText = footerText;
        this.footerTopDescText = footerTopDescText;
        this.reachProgressMeter = reachProgressMeter;
        this.footerDescText = footerDescText;
    }
}
