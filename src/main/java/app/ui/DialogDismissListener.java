/*
 * Dismiss listener for PromptDialog and PermissionsDialog in which the constructor used fixes both
 * kind and the stored dialog. onDismiss reads kind, casts the stored dialog back to the type that
 * constructor took and checks that it is non-null. No branch does anything further before
 * returning.
 */
package app.ui;

import android.content.DialogInterface;

import app.config.LoginDismissReason;
import app.config.ReviewDismissReason;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind is fixed by the constructor: 0 plain, 1 with a LoginDismissReason, 3 with a
 * ReviewDismissReason, and 2 for a PermissionsDialog.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    // selects which of the merged dismiss actions runs
    public final int kind;
    /**
     * Typed Object because it holds either dialog type; kind decides which cast onDismiss applies,
     * so kind and the stored type must agree or the cast throws ClassCastException.
     */
    public final Object dialog;

    // the second parameter only tells the constructors apart
    public DialogDismissListener(PromptDialog promptDialog) {
        this.kind = 0;
        this.dialog = promptDialog;
    }

    public DialogDismissListener(PromptDialog promptDialog, LoginDismissReason source) {
        this.kind = 1;
        this.dialog = promptDialog;
    }

    public DialogDismissListener(PromptDialog promptDialog, ReviewDismissReason source) {
        this.kind = 3;
        this.dialog = promptDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int kind = this.kind;
        Object obj = this.dialog;
        // Kind 3 has no case of its own and lands in default, which casts to PromptDialog just as
        // cases 0 and 1 do.
        switch (kind) {
            case 0:
                PromptDialog promptDialog = (PromptDialog) obj;
                Intrinsics.checkNotNullParameter(promptDialog, "this$0");
                return;
            case 1:
                PromptDialog promptDialog2 = (PromptDialog) obj;
                Intrinsics.checkNotNullParameter(promptDialog2, "this$0");
                return;
            case 2:
                PermissionsDialog permissionsDialog = (PermissionsDialog) obj;
                Intrinsics.checkNotNullParameter(permissionsDialog, "this$0");
                return;
            default:
                PromptDialog promptDialog3 = (PromptDialog) obj;
                Intrinsics.checkNotNullParameter(promptDialog3, "this$0");
                return;
        }
    }

    /**
     * Only this constructor sets kind 2, so the PermissionsDialog cast in case 2 always matches
     * the stored object.
     */
    public DialogDismissListener(PermissionsDialog permissionsDialog) {
        this.kind = 2;
        this.dialog = permissionsDialog;
    }
}
