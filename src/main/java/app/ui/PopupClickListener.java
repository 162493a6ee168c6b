/*
 * Click handlers for a generic PromptDialog, chosen by kind. Kind 0 dismisses only a cancelable
 * dialog. Kind 1 dismisses and runs the primary action. Any other kind dismisses and runs the
 * secondary action. Callbacks run after dismiss() and are skipped when null.
 */
package app.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PopupClickListener implements View.OnClickListener {

    // selects which of the merged click actions runs
    public final int kind;
    public final PromptDialog dialog;

    public PopupClickListener(PromptDialog popupDialog, int kind) {
        this.kind = kind;
        this.dialog = popupDialog;
    }

    @Override
    public final void onClick(View view) {
        PromptDialog popupDialog;
        switch (this.kind) {
            case 0:
                popupDialog = this.dialog;
                Intrinsics.checkNotNullParameter(popupDialog, "this$0");
                // Unlike the other branches this one runs no callback, even when it dismisses, and
                // a non-cancelable dialog stays open.
                if (popupDialog.cancelable) {
                    popupDialog.dismiss();
                    return;
                }
                return;
            case 1:
                popupDialog = this.dialog;
                Intrinsics.checkNotNullParameter(popupDialog, "this$0");
                popupDialog.dismiss();
                Function0 primaryAction = popupDialog.getPrimaryAction();
                if (primaryAction != null) {
                    primaryAction.invoke();
                    return;
                }
                return;
            // Default skips the cancelable check, so it closes a non-cancelable dialog too before
            // running the secondary action.
            default:
                popupDialog = this.dialog;
                Intrinsics.checkNotNullParameter(popupDialog, "this$0");
                popupDialog.dismiss();
                Function0<Unit> function0 = popupDialog.getSecondaryAction();
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
        }
    }
}
