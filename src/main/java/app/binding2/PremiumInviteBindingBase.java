/*
 * Base class for the share-sheet binding that the invitation binding includes. It keeps some of
 * the views passed to its constructor as final fields and declares bindViewModel. Through
 * bindViewModel the enclosing PremiumInvitationShareSheetBinding hands over the share-sheet view
 * model whenever bit 512 or 2048 is dirty.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.premium.PremiumInvitationShareSheetViewModel;
import com.lorrenia.premium.PremiumInviteProgressView;

public abstract class PremiumInviteBindingBase extends ViewDataBinding {
    public PremiumInvitationShareSheetViewModel viewModel;
    @NonNull
    public final ConstraintLayout benefitsContainer;
    @NonNull
    public final RecyclerView benefitsList;
    @NonNull
    public final TextView copyLabelView;
    @NonNull
    public final View divider;
    @NonNull
    public final PremiumInviteProgressView progressView;
    @NonNull
    public final ConstraintLayout topContainer;

    /**
     * Views are kept by position: constraintLayout2 as benefitsContainer, constraintLayout3 as
     * topContainer, recyclerView, view2 as divider, the progress view, and textView3 as
     * copyLabelView. i is the observed-field count passed to ViewDataBinding.
     */
    public PremiumInviteBindingBase(Object obj, View view, int i, final ConstraintLayout constraintLayout, final TextView textView, final ConstraintLayout constraintLayout2, final ConstraintLayout constraintLayout3, final RecyclerView recyclerView, final View view2, final TextView textView2, final PremiumInviteProgressView premiumInviteProgressView, final TextView textView3, final ConstraintLayout constraintLayout4, final View view3) {
        super(obj, view, i);
        this.benefitsContainer = constraintLayout2;
        this.topContainer = constraintLayout3;
        this.benefitsList = recyclerView;
        this.divider = view2;
        this.progressView = premiumInviteProgressView;
        this.copyLabelView = textView3;
    }

    public abstract void bindViewModel(@Nullable PremiumInvitationShareSheetViewModel premiumInvitationShareSheetViewModel);
}
