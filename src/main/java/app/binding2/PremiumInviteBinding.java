/*
 * Base binding for a premium invitation screen that gives subclasses typed access to its icon,
 * title and subtitle, a copy button, nine detail texts, two headings, the invite link and button,
 * a message, a progress view and a page subtitle. It also holds a nested PremiumInviteBindingBase
 * for the share sheet, plus two view model fields. The constructor forwards the root view and
 * local field count to ViewDataBinding, then copies its view arguments into the final fields. It
 * does no checks and no binding of its own.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.premium.PremiumInviteProgressView;

import app.premium.PremiumInvitationShareSheetViewModel;
import app.premium.PremiumInvitationViewModel;

public abstract class PremiumInviteBinding extends ViewDataBinding {
    public final ImageView iconView;
    /**
     * Not final and never assigned in this class, so it stays null until a subclass or caller sets
     * it.
     */
    public PremiumInvitationShareSheetViewModel shareSheetViewModel;
    public final PremiumInviteBindingBase shareSheet;
    public final TextView subtitleView;
    public final TextView titleView;
    /**
     * Likewise null until assigned outside this constructor.
     */
    public PremiumInvitationViewModel viewModel;
    public final ConstraintLayout copyButton;
    public final TextView detailText1;
    public final TextView detailText2;
    public final TextView detailText3;
    public final TextView detailText4;
    public final TextView detailText5;
    public final TextView detailText6;
    public final TextView detailText7;
    public final TextView detailText8;
    public final TextView detailText9;
    public final TextView headingText1;
    public final TextView inviteLinkText;
    public final TextView headingText2;
    public final TextView inviteButton;
    public final TextView messageText;
    public final PremiumInviteProgressView inviteProgressView;
    public final TextView pageSubtitle;

    /**
     * Arguments must come in exactly this order. Many share a type (TextView, ConstraintLayout,
     * ImageView), so a swapped pair would still compile yet store the wrong view in a field.
     */
    public PremiumInviteBinding(Object binderComponent, View view, int localFieldCount, ImageView updateContentsBox, ImageView skipVideoBox, ImageView iconView, TextView titleView, ConstraintLayout ageBox, ConstraintLayout bubbles, ConstraintLayout headerContainer, TextView subtitleView, ConstraintLayout header, PremiumInviteBindingBase shareSheet, ConstraintLayout copyButton, TextView detailText1, TextView childBoxDescText, TextView detailText2, TextView detailText3, TextView detailText4, TextView detailText5, TextView detailText6, TextView detailText7, TextView detailText8, TextView detailText9, TextView headingText1, ConstraintLayout termsLayout, TextView inviteLinkText, TextView headingText2, TextView inviteButton, TextView messageText, ConstraintLayout progressLayout, PremiumInviteProgressView inviteProgressView, ConstraintLayout footerContainer, TextView pageSubtitle, TextView footerBottomText, ConstraintLayout divider) {
        super(binderComponent, view, localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.shareSheet = shareSheet;
        this.copyButton = copyButton;
        this.detailText1 = detailText1;
        this.detailText2 = detailText2;
        this.detailText3 = detailText3;
        this.detailText4 = detailText4;
        this.detailText5 = detailText5;
        this.detailText6 = detailText6;
        this.detailText7 = detailText7;
        this.detailText8 = detailText8;
        this.detailText9 = detailText9;
        this.headingText1 = headingText1;
        this.inviteLinkText = inviteLinkText;
        this.headingText2 = headingText2;
        this.inviteButton = inviteButton;
        this.messageText = messageText;
        this.inviteProgressView = inviteProgressView;
        this.pageSubtitle = pageSubtitle;
    }
}
