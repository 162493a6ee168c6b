/*
 * Click handlers for a ShareDialog's buttons, routed by kind. Each branch that acts closes the
 * dialog and then reports the outcome through one of two optional callbacks, onDismiss or cancel.
 * dismiss() always comes before the callback, so callbacks see a closed dialog, and a null
 * callback is skipped.
 */
package app.ui;

import android.view.View;

import analytics.Analytics;
import analytics.AnalyticsEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 logs, dismisses and calls onDismiss. Kind 1 dismisses and calls cancel. Other values do
 * the same as kind 1, but only when cancelable.
 */
public final class ShareAppClickListener implements View.OnClickListener {
    // selects which of the merged click actions runs
    public final int kind;
    /**
     * Its cancelable flag and callbacks are read at click time, so values changed after this
     * listener was built take effect.
     */
    public final ShareDialog dialog;

    public ShareAppClickListener(ShareDialog shareDialog, int kind) {
        this.kind = kind;
        this.dialog = shareDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ShareDialog shareDialog = this.dialog;
                Intrinsics.checkNotNullParameter(shareDialog, "this$0");
                Analytics analytics = Analytics.INSTANCE;
                // Only this branch logs SHARE_APP_POPUP_CLICK, and it logs before dismiss(), so
                // the event is sent even when onDismiss is null.
                Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.SHARE_APP_POPUP_CLICK));
                shareDialog.dismiss();
                Function0<Unit> function0 = shareDialog.onDismiss;
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            // Kind 1 skips the cancelable check, so it closes even a non-cancelable dialog and
            // reports through cancel rather than onDismiss.
            case 1:
                ShareDialog shareDialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(shareDialog2, "this$0");
                shareDialog2.dismiss();
                Function0<Unit> function02 = shareDialog2.cancel;
                if (function02 != null) {
                    function02.invoke();
                    return;
                }
                return;
            default:
                ShareDialog shareDialog3 = this.dialog;
                Intrinsics.checkNotNullParameter(shareDialog3, "this$0");
                // A non-cancelable dialog ignores this click; neither dismiss nor cancel runs.
                if (shareDialog3.cancelable) {
                    shareDialog3.dismiss();
                    Function0<Unit> function03 = shareDialog3.cancel;
                    if (function03 != null) {
                        function03.invoke();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
