package app.ui;

import android.view.View;

/**
 * Kind 0 confirms and any other value cancels; the two differ in callback order.
 */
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
                w7.e_2.j(permissionsDialog, "this$0");
                // On confirm, onConfirmed runs before dismiss() is called, the reverse of the
                // cancel branch.
                uc.a_2<jc.i_2> function0 = permissionsDialog.onConfirmed;
                if (function0 != null) {
                    function0.b();
                }
                permissionsDialog.dismiss();
                return;
            default:
                PermissionsDialog permissionsDialog2 = this.dialog;
                w7.e_2.j(permissionsDialog2, "this$0");
                permissionsDialog2.dismiss();
                // onCancelled runs only after dismiss() and may be null.
                uc.a_2<jc.i_2> function02 = permissionsDialog2.onCancelled;
                if (function02 != null) {
                    function02.b();
                    return;
                }
                return;
        }
    }
}
