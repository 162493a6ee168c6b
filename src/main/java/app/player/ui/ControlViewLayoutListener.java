/*
 * Routes layout-change events to either a StyledPlayerControlView or a
 * StyledPlayerControlViewLayoutManager, depending on which constructor built the listener. The
 * view and all eight bounds are forwarded unchanged.
 */
package app.player.ui;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerControlViewLayoutManager;

public final class ControlViewLayoutListener implements View.OnLayoutChangeListener {

    // 0 forwards to the control view, 1 to its layout manager.
    public final int mode;
    /**
     * Typed as Object so one field can hold either target. Each constructor sets mode to match the
     * type it stores, which keeps the casts in onLayoutChange valid.
     */
    public final Object controlView;

    public ControlViewLayoutListener(StyledPlayerControlViewLayoutManager styledPlayerControlViewLayoutManager) {
        this.mode = 1;
        this.controlView = styledPlayerControlViewLayoutManager;
    }

    public ControlViewLayoutListener(StyledPlayerControlView styledPlayerControlView) {
        this.mode = 0;
        this.controlView = styledPlayerControlView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (mode) {
            case 0:
                StyledPlayerControlView.c((StyledPlayerControlView) this.controlView, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            // Reached only for mode 1, since the constructors set mode to 0 or 1 and nothing else.
            default:
                StyledPlayerControlViewLayoutManager.f((StyledPlayerControlViewLayoutManager) this.controlView, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
        }
    }
}
