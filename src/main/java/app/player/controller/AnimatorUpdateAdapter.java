/*
 * Forwards value-animator ticks to the PIP view, picking the handler by kind.
 */
package app.player.controller;

import android.animation.ValueAnimator;

public final class AnimatorUpdateAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final PipView owner;

    public AnimatorUpdateAdapter(PipView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Only 0 means zoom; every other code, such as the 1 used for the reveal animator, goes to
        // the reveal handler.
        switch (kind) {
            case 0:
                owner.onZoomAnimationUpdate(valueAnimator);
                break;
            default:
                owner.onRevealAnimationUpdate(valueAnimator);
                break;
        }
    }
}
