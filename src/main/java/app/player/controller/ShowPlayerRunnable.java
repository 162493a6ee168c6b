/*
 * Attaches a player view to the PIP window and reveals it: kind 0 delegates the whole job to the
 * PIP view, while any other kind does it inline by setting the player, running the callback and
 * animating the clip radius from its current value to what computeCornerDistance returns for the
 * window centre.
 */
package app.player.controller;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.lorrenia.player.YouTubePlayerView;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ShowPlayerRunnable implements Runnable {
    public final int kind;
    public final PipView pipView;
    public final YouTubePlayerView youTubePlayerView;
    public final Function0<Unit> unit;

    public ShowPlayerRunnable(PipView pipView, YouTubePlayerView youTubePlayerView, Function0<Unit> unit, int kind) {
        this.kind = kind;
        this.pipView = pipView;
        this.youTubePlayerView = youTubePlayerView;
        this.unit = unit;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                pipView.attachPlayerAndReveal(youTubePlayerView, unit);
                break;
            default:
                Intrinsics.checkNotNullParameter(pipView, "this$0");
                Intrinsics.checkNotNullParameter(youTubePlayerView, "$playerView");
                Intrinsics.checkNotNullParameter(unit, "$unit");
                pipView.setPlayerView(youTubePlayerView);
                // The callback runs after the player is set and before the reveal starts.
                unit.invoke();
                WindowManager.LayoutParams layoutParams = pipView.getParams();
                // The centre is half the window size, e.g. a 320 by 180 window gives (160, 90).
                float centerX = layoutParams.width / 2.0f;
                float centerY = layoutParams.height / 2.0f;
                pipView.setCenterX(centerX);
                pipView.setCenterY(centerY);
                pipView.setContentShown(true);
                Animator animator = pipView.getTransitionAnimator();
                if (animator != null) {
                    // Listeners are removed before cancelling so the old animator's cancel and end
                    // callbacks do not reach the PIP view.
                    animator.removeAllListeners();
                    animator.cancel();
                }
                Context context = pipView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                float[] values = {pipView.getClipRadius(), pipView.computeCornerDistance(centerX, centerY)};
                // Re-enable animator durations when the system animation scale is turned off
                if (Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0f) == 0.0f) {
                    try {
                        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 1.0f);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                ValueAnimator revealAnimator = ValueAnimator.ofFloat(Arrays.copyOf(values, 2));
                Intrinsics.checkNotNullExpressionValue(revealAnimator, "ofFloat(*values)");
                // Update listener kind 1 routes each tick to onRevealAnimationUpdate.
                revealAnimator.addUpdateListener(new AnimatorUpdateAdapter(pipView, 1));
                revealAnimator.addListener(new PipRevealListener(pipView));
                revealAnimator.setDuration(200L);
                revealAnimator.setInterpolator(new DecelerateInterpolator());
                revealAnimator.start();
                // Stored so the next run can cancel it before starting another.
                pipView.setTransitionAnimator(revealAnimator);
                break;
        }
    }
}
