/*
 * Runnable that, when run, performs one of two actions on a PlayerControlView, chosen by the mode
 * fixed at construction.
 */
package app.player.ui;

import com.google.android.exoplayer2.ui.PlayerControlView;

public final class ControlViewRunnable implements Runnable {

    // Selects which action run() performs.
    public final int mode;
    public final PlayerControlView controlView;

    public ControlViewRunnable(PlayerControlView playerControlView, int mode) {
        this.mode = mode;
        this.controlView = playerControlView;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                PlayerControlView.a(this.controlView);
                return;
            // Any mode other than 0 hides the control view.
            default:
                this.controlView.hide();
                return;
        }
    }
}
