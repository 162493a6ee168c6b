/*
 * Click handlers for a rate-app prompt built on PromptDialog, chosen by kind. Kind 0 logs
 * RATE_APP_POPUP_CLICK, dismisses and runs the primary action. Kind 1 dismisses and runs the
 * secondary action. Any other kind does what kind 1 does, but only on a cancelable dialog. Actions
 * always follow dismiss() and are skipped when null.
 */
package app.ui;

import android.view.View;

import analytics.Analytics;
import analytics.AnalyticsEvent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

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
                Intrinsics.checkNotNullParameter(promptDialog, "this$0");
                Analytics analytics = Analytics.INSTANCE;
                // Logging comes before dismiss(), the reverse of the login prompt's order, so the
                // event is recorded before the dialog closes or any action runs.
                Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.RATE_APP_POPUP_CLICK));
                promptDialog.dismiss();
                Function0 primaryAction = promptDialog.getPrimaryAction();
                if (primaryAction != null) {
                    primaryAction.invoke();
                    return;
                }
                return;
            case 1:
                PromptDialog promptDialog2 = this.popup;
                Intrinsics.checkNotNullParameter(promptDialog2, "this$0");
                // Kind 1 has no cancelable check, so it closes even a non-cancelable dialog.
                promptDialog2.dismiss();
                Function0 secondaryAction = promptDialog2.getSecondaryAction();
                if (secondaryAction != null) {
                    secondaryAction.invoke();
                    return;
                }
                return;
            default:
                PromptDialog promptDialog3 = this.popup;
                Intrinsics.checkNotNullParameter(promptDialog3, "this$0");
                // A non-cancelable dialog ignores this click: neither dismiss() nor the secondary
                // action runs.
                if (promptDialog3.cancelable) {
                    promptDialog3.dismiss();
                    Function0 secondaryAction2 = promptDialog3.getSecondaryAction();
                    if (secondaryAction2 != null) {
                        secondaryAction2.invoke();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
