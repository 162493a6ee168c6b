/*
 * Closes the player menu popup's window on click; both kind codes lead to the same dismissal.
 */
package app.player.controller;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final PlayerMenuPopup playerMenuPopup;

    public DismissClickListener(PlayerMenuPopup playerMenuPopup, int kind) {
        this.kind = kind;
        this.playerMenuPopup = playerMenuPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Fails fast on a null popup before touching its window.
                Intrinsics.checkNotNullParameter(playerMenuPopup, "this$0");
                // The popupWindow field is used directly, so it must be non-null by the time a
                // click arrives.
                playerMenuPopup.popupWindow.dismiss();
                break;
            default:
                int i = MenuCloseHolder.$stable;
                Intrinsics.checkNotNullParameter(playerMenuPopup, "this$0");
                playerMenuPopup.popupWindow.dismiss();
                break;
        }
    }

}
