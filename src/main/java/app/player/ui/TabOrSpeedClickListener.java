/*
 * Forwards a click to PlaybackSpeedAdapter together with the stored index and the clicked view.
 */
package app.player.ui;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;

public final class TabOrSpeedClickListener implements View.OnClickListener {

    // 0 selects a playback speed, 1 selects a tab.
    public final int mode;
    /**
     * Typed as Object and cast back in onClick. The only constructor stores a PlaybackSpeedAdapter
     * here.
     */
    public final Object control;
    // Speed item index in mode 0, tab position in mode 1.
    public final int speedIndex;

    public TabOrSpeedClickListener(StyledPlayerControlView.PlaybackSpeedAdapter playbackSpeedAdapter, int index) {
        this.mode = 0;
        this.control = playbackSpeedAdapter;
        this.speedIndex = index;
    }

    @Override
    public final void onClick(View view) {
        // Mode is always 0 from the only constructor, so the speed branch runs on every click.
        switch (mode) {
            case 0:
                StyledPlayerControlView.PlaybackSpeedAdapter.c((StyledPlayerControlView.PlaybackSpeedAdapter) this.control, this.speedIndex, view);
                return;
        }
    }
}
