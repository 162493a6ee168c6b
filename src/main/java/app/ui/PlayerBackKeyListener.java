/*
 * Stateless singleton dialog key listener: onKey returns true only for the back key, consuming it
 * so the dialog's default back handling never runs; other keys return false.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class PlayerBackKeyListener implements DialogInterface.OnKeyListener {
    public static final PlayerBackKeyListener INSTANCE = new PlayerBackKeyListener();

    // consumes the back key
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
