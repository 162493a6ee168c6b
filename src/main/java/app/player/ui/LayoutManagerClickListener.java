/*
 * Turns a click on a view into a call on StyledPlayerControlViewLayoutManager with the held layout
 * manager and the clicked view.
 */
package app.player.ui;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlViewLayoutManager;

public final class LayoutManagerClickListener implements View.OnClickListener {

    public final int mode;
    public final StyledPlayerControlViewLayoutManager layoutManager;

    public LayoutManagerClickListener(StyledPlayerControlViewLayoutManager styledPlayerControlViewLayoutManager, int mode) {
        this.mode = mode;
        this.layoutManager = styledPlayerControlViewLayoutManager;
    }

    @Override
    public final void onClick(View view) {
        // Only a default branch exists, so every mode value makes the same call.
        switch (mode) {
            default:
                StyledPlayerControlViewLayoutManager.j(this.layoutManager, view);
                return;
        }
    }
}
