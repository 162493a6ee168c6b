package app.ui;

import android.view.View;

import analytics.Analytics;
import analytics.AnalyticsEvent;

/**
 * Kind 0 logs, dismisses and runs the primary action. Kind 1 dismisses and runs the secondary
 * action. Other values do the same as kind 1, but only when cancelable.
 */
public final class RateAppClickListener implements View.OnClickListener {
    // selects which of the merged click actions runs
    public final int kind;
    public final PromptDialog popup;

    public RateAppClickListener(PromptDialog promptDialog, int kind) {
        this.kind = kind;
        this.popup = promptDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PromptDialog promptDialog = this.popup;
                int defaultValue = PromptDialog.DEFAULT_VALUE;
                w7.e_2.j(promptDialog, "this$0");
                Analytics analytics = Analytics.INSTANCE;
                // The event is logged before dismiss(), so it is recorded even if dismissing or
                // the action throws.
                Analytics.log(Analytics.create(AnalyticsEvent.RATE_APP_POPUP_CLICK));
                promptDialog.dismiss();
                uc.a_2 primaryAction = promptDialog.getPrimaryAction();
                if (primaryAction != null) {
                    primaryAction.b();
                    return;
                }
                return;
            case 1:
                PromptDialog promptDialog2 = this.popup;
                int defaultValue2 = PromptDialog.DEFAULT_VALUE;
                w7.e_2.j(promptDialog2, "this$0");
                promptDialog2.dismiss();
                uc.a_2 secondaryAction = promptDialog2.getSecondaryAction();
                if (secondaryAction != null) {
                    secondaryAction.b();
                    return;
                }
                return;
            default:
                PromptDialog promptDialog3 = this.popup;
                int defaultValue3 = PromptDialog.DEFAULT_VALUE;
                w7.e_2.j(promptDialog3, "this$0");
                // A non-cancelable dialog ignores this click; otherwise it behaves exactly like
                // kind 1.
                if (promptDialog3.cancelable) {
                    promptDialog3.dismiss();
                    uc.a_2 secondaryAction2 = promptDialog3.getSecondaryAction();
                    if (secondaryAction2 != null) {
                        secondaryAction2.b();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
