/*
 * Click handlers for a PermissionsDialog. Kind 0 runs onConfirmed and then dismisses. Any other
 * kind dismisses and then runs onCancelled. Both callbacks are optional and skipped when null.
 */
package app.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TitlePopupClickListener implements View.OnClickListener {

    // selects which of the merged click actions runs
    public final int kind;
    public final PermissionsDialog dialog;

    public TitlePopupClickListener(PermissionsDialog permissionsDialog, int kind) {
        this.kind = kind;
        this.dialog = permissionsDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PermissionsDialog permissionsDialog = this.dialog;
                Intrinsics.checkNotNullParameter(permissionsDialog, "this$0");
                // Confirm runs its callback before dismiss(), the reverse of the cancel branch, so
                // onConfirmed runs while the dialog is still showing, and if it throws the dialog
                // is not dismissed.
                Function0<Unit> function0 = permissionsDialog.onConfirmed;
                if (function0 != null) {
                    function0.invoke();
                }
                permissionsDialog.dismiss();
                return;
            default:
                PermissionsDialog permissionsDialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(permissionsDialog2, "this$0");
                // Here dismiss() comes first, so onCancelled always sees a closed dialog.
                permissionsDialog2.dismiss();
                Function0<Unit> function02 = permissionsDialog2.onCancelled;
                if (function02 != null) {
                    function02.invoke();
                    return;
                }
                return;
        }
    }
}
