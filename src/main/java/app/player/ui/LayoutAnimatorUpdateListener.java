/*
 * Forwards each frame update of a ValueAnimator to one of four static handlers on
 * StyledPlayerControlViewLayoutManager, passing the held layout manager and the animator. The mode
 * fixed at construction picks the handler.
 */
package app.player.ui;

import android.animation.ValueAnimator;

import com.google.android.exoplayer2.ui.StyledPlayerControlViewLayoutManager;

public final class LayoutAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Values 0, 1 and 2 each pick their own handler, and every other value, including negatives,
     * falls to the default handler.
     */
    public final int mode;
    public final StyledPlayerControlViewLayoutManager layoutManager;

    public LayoutAnimatorUpdateListener(StyledPlayerControlViewLayoutManager styledPlayerControlViewLayoutManager, int mode) {
        this.mode = mode;
        this.layoutManager = styledPlayerControlViewLayoutManager;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                StyledPlayerControlViewLayoutManager.i(this.layoutManager, valueAnimator);
                return;
            case 1:
                StyledPlayerControlViewLayoutManager.m(this.layoutManager, valueAnimator);
                return;
            case 2:
                StyledPlayerControlViewLayoutManager.g(this.layoutManager, valueAnimator);
                return;
            // For example, mode 3 and mode -1 both land here.
            default:
                StyledPlayerControlViewLayoutManager.c(this.layoutManager, valueAnimator);
                return;
        }
    }
}
