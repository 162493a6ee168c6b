/*
 * Click handlers for a login prompt built on PromptDialog, chosen by kind. Kind 0 acts only on a
 * cancelable dialog. Kind 1 dismisses, logs LOGIN_POPUP_CLICK and runs the primary action. Any
 * other kind dismisses and runs the secondary action. In every branch dismiss() comes before the
 * callback, and a null action is skipped.
 */
package app.ui;

import android.view.View;

import analytics.Analytics;
import analytics.AnalyticsEvent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LoginPopupClickListener implements View.OnClickListener {
    // selects which of the merged click actions runs
    public final int kind;
    public final PromptDialog popup;

    public LoginPopupClickListener(PromptDialog promptDialog, int kind) {
        this.kind = kind;
        this.popup = promptDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PromptDialog promptDialog = this.popup;
                Intrinsics.checkNotNullParameter(promptDialog, "this$0");
                // A non-cancelable dialog ignores this click entirely: neither dismiss() nor the
                // secondary action runs.
                if (promptDialog.cancelable) {
                    promptDialog.dismiss();
                    Function0 secondaryAction = promptDialog.getSecondaryAction();
                    if (secondaryAction != null) {
                        secondaryAction.invoke();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                PromptDialog promptDialog2 = this.popup;
                Intrinsics.checkNotNullParameter(promptDialog2, "this$0");
                promptDialog2.dismiss();
                // The event is logged after dismiss() but before the primary action, so it is
                // recorded even if that action throws.
                Analytics analytics = Analytics.INSTANCE;
                Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.LOGIN_POPUP_CLICK));
                Function0 primaryAction = promptDialog2.getPrimaryAction();
                if (primaryAction != null) {
                    primaryAction.invoke();
                    return;
                }
                return;
            // Default differs from case 0 only by skipping the cancelable check, so it also closes
            // a non-cancelable dialog.
            default:
                PromptDialog promptDialog3 = this.popup;
                Intrinsics.checkNotNullParameter(promptDialog3, "this$0");
                promptDialog3.dismiss();
                Function0 secondaryAction2 = promptDialog3.getSecondaryAction();
                if (secondaryAction2 != null) {
                    secondaryAction2.invoke();
                    return;
                }
                return;
        }
    }
}
