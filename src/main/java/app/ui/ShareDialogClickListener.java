package app.ui;

import android.content.Context;
import android.view.View;

import settings.AppDatabase;

/**
 * Kind 0 dismisses only when cancelable, and kind 1 dismisses without calling onDismiss. Kinds 2,
 * 3 and any other value apply and store theme mode -1, 1 or 2.
 */
public final class ShareDialogClickListener implements View.OnClickListener {

    // selects which of the merged click actions runs
    public final int kind;
    public final ShareDialog dialog;

    public ShareDialogClickListener(ShareDialog shareDialog, int kind) {
        this.kind = kind;
        this.dialog = shareDialog;
    }

    @Override
    public final void onClick(View view) {
        ShareDialog shareDialog;
        switch (this.kind) {
            case 0:
                shareDialog = this.dialog;
                w7.e_2.j(shareDialog, "this$0");
                if (shareDialog.cancelable) {
                    shareDialog.dismiss();
                    return;
                }
                return;
            case 1:
                shareDialog = this.dialog;
                w7.e_2.j(shareDialog, "this$0");
                shareDialog.dismiss();
                return;
            case 2:
                shareDialog = this.dialog;
                w7.e_2.j(shareDialog, "this$0");
                // The same value goes to i.j_2.y and to setThemeMode, keeping the applied and
                // stored modes equal; change both together.
                i.j_2.y(-1);
                // context is cast to Context, so for the theme kinds it must hold one or the cast
                // throws.
                AppDatabase.getInstance((Context) shareDialog.context).setThemeMode(-1);
                shareDialog.dismiss();
                // onDismiss is optional and runs only after dismiss().
                uc.a_2<jc.i_2> function0 = shareDialog.onDismiss;
                if (function0 != null) {
                    function0.b();
                    return;
                }
                return;
            case 3:
                shareDialog = this.dialog;
                w7.e_2.j(shareDialog, "this$0");
                i.j_2.y(1);
                AppDatabase.getInstance((Context) shareDialog.context).setThemeMode(1);
                shareDialog.dismiss();
                uc.a_2<jc.i_2> function02 = shareDialog.onDismiss;
                if (function02 != null) {
                    function02.b();
                    return;
                }
                return;
            default:
                shareDialog = this.dialog;
                w7.e_2.j(shareDialog, "this$0");
                i.j_2.y(2);
                AppDatabase.getInstance((Context) shareDialog.context).setThemeMode(2);
                shareDialog.dismiss();
                uc.a_2<jc.i_2> function03 = shareDialog.onDismiss;
                if (function03 != null) {
                    function03.b();
                    return;
                }
                return;
        }
    }
}
