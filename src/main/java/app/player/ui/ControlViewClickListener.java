/*
 * Turns a click on any view into a call on StyledPlayerControlView, passing the held control view
 * and the clicked view.
 */
package app.player.ui;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;

public final class ControlViewClickListener implements View.OnClickListener {

    public final int mode;
    public final StyledPlayerControlView controlView;

    public ControlViewClickListener(StyledPlayerControlView styledPlayerControlView, int mode) {
        this.mode = mode;
        this.controlView = styledPlayerControlView;
    }

    @Override
    public final void onClick(View view) {
        // Every mode value takes the default branch, so mode does not change what a click does.
        switch (mode) {
            default:
                StyledPlayerControlView.a(this.controlView, view);
                return;
        }
    }
}
