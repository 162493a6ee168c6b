/*
 * Click listener that closes a SkipSecondsDialog and then runs its onDismissed callback; both
 * branches of the kind switch do the same thing, so every kind value gives this behaviour.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissClickListener implements View.OnClickListener {

    // selects which of the merged click actions runs
    public final int kind;
    public final SkipSecondsDialog dialog;

    public DialogDismissClickListener(SkipSecondsDialog skipSecondsDialog, int kind) {
        this.kind = kind;
        this.dialog = skipSecondsDialog;
    }

    @Override
    public final void onClick(View view) {
        SkipSecondsDialog skipSecondsDialog;
        switch (kind) {
            case 0:
                skipSecondsDialog = this.dialog;
                Intrinsics.checkNotNullParameter(skipSecondsDialog, "this$0");
                // dismiss() runs before onDismissed, so the callback sees the dialog already
                // closed; onDismissed is invoked without a null check, so it must be set before
                // any click arrives.
                skipSecondsDialog.dismiss();
                skipSecondsDialog.onDismissed.invoke();
                return;
            default:
                skipSecondsDialog = this.dialog;
                Intrinsics.checkNotNullParameter(skipSecondsDialog, "this$0");
                skipSecondsDialog.dismiss();
                skipSecondsDialog.onDismissed.invoke();
                return;
        }
    }
}
