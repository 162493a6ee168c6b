/*
 * Runnable that invokes one of seven static actions on StyledPlayerControlViewLayoutManager for
 * the held layout manager, with the mode fixed at construction picking the action. This lets a
 * single class serve wherever a Runnable is expected.
 */
package app.player.ui;

import com.google.android.exoplayer2.ui.StyledPlayerControlViewLayoutManager;

public final class LayoutManagerRunnable implements Runnable {

    // Selects which layout manager action run() performs.
    public final int mode;
    public final StyledPlayerControlViewLayoutManager layoutManager;

    public LayoutManagerRunnable(StyledPlayerControlViewLayoutManager styledPlayerControlViewLayoutManager, int mode) {
        this.mode = mode;
        // The switch has only a default branch, so the layout manager is stored whatever the mode.
        switch (mode) {
            default:
                this.layoutManager = styledPlayerControlViewLayoutManager;
                return;
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                StyledPlayerControlViewLayoutManager.l(this.layoutManager);
                return;
            case 1:
                StyledPlayerControlViewLayoutManager.d(this.layoutManager);
                return;
            case 2:
                StyledPlayerControlViewLayoutManager.h(this.layoutManager);
                return;
            case 3:
                StyledPlayerControlViewLayoutManager.k(this.layoutManager);
                return;
            case 4:
                StyledPlayerControlViewLayoutManager.e(this.layoutManager);
                return;
            case 5:
                StyledPlayerControlViewLayoutManager.a(this.layoutManager);
                return;
            // Modes 0 to 5 each have their own case, so mode 6 and any other value, including
            // negatives, run this one.
            default:
                StyledPlayerControlViewLayoutManager.b(this.layoutManager);
                return;
        }
    }
}
