/*
 * Click handlers for an AppReleaseNoticeDialog. Kind 0 logs the store-button event, and kind 1 or
 * any other value logs the next-button event, each before doing anything else. The store branch
 * passes the dialog's appChangeNotice to onAction and leaves the dialog open. The next branch
 * dismisses and then runs onDismiss. Both callbacks are optional and skipped when null.
 */
package app.ui;

import android.view.View;

import analytics.Analytics;
import analytics.AnalyticsEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ReleasedPopupClickListener implements View.OnClickListener {
    // selects which of the merged click actions runs
    public final int kind;
    public final AppReleaseNoticeDialog popup;

    public ReleasedPopupClickListener(AppReleaseNoticeDialog appReleaseNoticeDialog, int kind) {
        this.kind = kind;
        this.popup = appReleaseNoticeDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AppReleaseNoticeDialog appReleaseNoticeDialog = this.popup;
                Intrinsics.checkNotNullParameter(appReleaseNoticeDialog, "this$0");
                Analytics analytics = Analytics.INSTANCE;
                Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.APP_RELEASED_POPUP_STORE_BUTTON_CLICK));
                // No dismiss() in this branch, so the dialog stays showing while onAction runs and
                // after it returns, unless something else closes it.
                Function1 function1 = appReleaseNoticeDialog.onAction;
                if (function1 != null) {
                    function1.invoke(appReleaseNoticeDialog.appChangeNotice);
                    return;
                }
                return;
            default:
                AppReleaseNoticeDialog appReleaseNoticeDialog2 = this.popup;
                Intrinsics.checkNotNullParameter(appReleaseNoticeDialog2, "this$0");
                Analytics analytics2 = Analytics.INSTANCE;
                Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.APP_RELEASED_POPUP_NEXT_BUTTON_CLICK));
                // The event is already logged here, so it is recorded even when onDismiss is null;
                // onDismiss runs only after the dialog is closed.
                appReleaseNoticeDialog2.dismiss();
                Function0<Unit> function0 = appReleaseNoticeDialog2.onDismiss;
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
        }
    }
}
