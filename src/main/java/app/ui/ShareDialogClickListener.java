/*
 * Click handlers for a ShareDialog that closes it or picks the app theme, chosen by kind. Kinds 0
 * and 1 only close the dialog, kind 0 just when it is cancelable. Kinds 2, 3 and any higher value
 * each apply a night mode through AppCompatDelegate, store the same value through
 * AppPreferences.setDesign, dismiss, and then run onDismiss if it is set.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import app.imageutil.AppPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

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
                Intrinsics.checkNotNullParameter(shareDialog, "this$0");
                // A non-cancelable dialog stays open on this click, and no callback runs in either
                // case.
                if (shareDialog.cancelable) {
                    shareDialog.dismiss();
                    return;
                }
                return;
            case 1:
                shareDialog = this.dialog;
                Intrinsics.checkNotNullParameter(shareDialog, "this$0");
                // Kind 1 closes unconditionally and, unlike the theme branches, runs no callback.
                shareDialog.dismiss();
                return;
            case 2:
                shareDialog = this.dialog;
                Intrinsics.checkNotNullParameter(shareDialog, "this$0");
                // The same value goes to AppCompatDelegate.setDefaultNightMode and to setThemeMode,
                // keeping the applied and stored modes equal; change both together.
                AppCompatDelegate.setDefaultNightMode(-1);
                // -1 is AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, so the app follows the system
                // dark setting.
                AppPreferences.getInstance(shareDialog.getContext()).setDesign(-1);
                shareDialog.dismiss();
                Function0<Unit> function0 = shareDialog.onDismiss;
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            case 3:
                shareDialog = this.dialog;
                Intrinsics.checkNotNullParameter(shareDialog, "this$0");
                // 1 is AppCompatDelegate.MODE_NIGHT_NO, forcing the light theme.
                AppCompatDelegate.setDefaultNightMode(1);
                AppPreferences.getInstance(shareDialog.getContext()).setDesign(1);
                // Mode is applied and stored before dismiss(), so onDismiss runs after the new
                // mode is already in place.
                shareDialog.dismiss();
                Function0<Unit> function02 = shareDialog.onDismiss;
                if (function02 != null) {
                    function02.invoke();
                    return;
                }
                return;
            default:
                shareDialog = this.dialog;
                Intrinsics.checkNotNullParameter(shareDialog, "this$0");
                // 2 is AppCompatDelegate.MODE_NIGHT_YES; any kind above 3 also lands here and
                // forces the dark theme.
                AppCompatDelegate.setDefaultNightMode(2);
                AppPreferences.getInstance(shareDialog.getContext()).setDesign(2);
                shareDialog.dismiss();
                Function0<Unit> function03 = shareDialog.onDismiss;
                if (function03 != null) {
                    function03.invoke();
                    return;
                }
                return;
        }
    }
}
