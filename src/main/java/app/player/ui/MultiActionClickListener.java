/*
 * Forwards a click, in mode 0, to TrackSelectionAdapter along with the stored TrackInfo and the
 * clicked view.
 */
package app.player.ui;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;

public final class MultiActionClickListener implements View.OnClickListener {
    // Selects which action onClick performs.
    public final int mode;
    /**
     * Typed as Object and cast back in onClick. The only constructor stores a
     * TrackSelectionAdapter here and a TrackInfo in argument.
     */
    public final Object control;
    public final Object argument;

    public MultiActionClickListener(StyledPlayerControlView.TrackSelectionAdapter trackSelectionAdapter, StyledPlayerControlView.TrackInfo trackInfo) {
        this.mode = 0;
        this.control = trackSelectionAdapter;
        this.argument = trackInfo;
    }

    @Override
    public final void onClick(View view) {
        // The only constructor sets mode 0, so this branch always runs.
        switch (mode) {
            case 0:
                StyledPlayerControlView.TrackSelectionAdapter.c((StyledPlayerControlView.TrackSelectionAdapter) this.control, (StyledPlayerControlView.TrackInfo) this.argument, view);
                return;
        }
    }
}
