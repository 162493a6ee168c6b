/*
 * Applies one change to the player controller's views when run, selected by a kind fixed at
 * construction; each branch reads the controller's current state at run time rather than when the
 * task was created.
 */
package app.player.controller;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.imageutil.ViewUtilsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * A deferred controller update, chosen by `kind`: 0 resets the pager, 1 refreshes control visibility,
 * 2 turns zoom gestures off, anything else shows the error state.
 */
public final class PlayerUpdateTask implements Runnable {
    public final int kind;
    public final PlayerControllerView playerControllerView;

    public PlayerUpdateTask(PlayerControllerView playerControllerView, int kind) {
        this.kind = kind;
        this.playerControllerView = playerControllerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(playerControllerView, "this$0");
                // Jumps to the first item without animation.
                playerControllerView.binding.nextVideosRecyclerView.scrollToPosition(0);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(playerControllerView, "this$0");
                ImageView imageView = playerControllerView.binding.menuButton;
                Intrinsics.checkNotNullExpressionValue(imageView, "binding.menuButton");
                // Each control is shown only while the player is not too small; when getTooSmall
                // is true all six views are hidden.
                ViewUtilsKt.setVisibility(imageView, !playerControllerView.getTooSmall());
                ConstraintLayout constraintLayout = playerControllerView.binding.centerPlayControllerContainer;
                Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.centerPlayControllerContainer");
                ViewUtilsKt.setVisibility(constraintLayout, !playerControllerView.getTooSmall());
                // isLive is read once so the duration text and the live badge below always get
                // opposite states whenever the player is not too small.
                boolean isLive = playerControllerView.getPlayerCallback().isLive();
                AppCompatSeekBar appCompatSeekBar = playerControllerView.binding.seekBar;
                Intrinsics.checkNotNullExpressionValue(appCompatSeekBar, "binding.seekBar");
                // The seek bar and current time also need canSeek: for example not too small, live
                // and unseekable gives menu, centre controls and live badge shown, and seek bar,
                // time and duration hidden.
                ViewUtilsKt.setVisibility(appCompatSeekBar, !playerControllerView.getTooSmall() && playerControllerView.getPlayerCallback().getCanSeek());
                TextView textView = playerControllerView.binding.currentVideoTime;
                Intrinsics.checkNotNullExpressionValue(textView, "binding.currentVideoTime");
                ViewUtilsKt.setVisibility(textView, !playerControllerView.getTooSmall() && playerControllerView.getPlayerCallback().getCanSeek());
                TextView textView2 = playerControllerView.binding.currentVideoDuration;
                Intrinsics.checkNotNullExpressionValue(textView2, "binding.currentVideoDuration");
                ViewUtilsKt.setVisibility(textView2, !playerControllerView.getTooSmall() && !isLive);
                ConstraintLayout constraintLayout2 = playerControllerView.binding.liveContainer;
                Intrinsics.checkNotNullExpressionValue(constraintLayout2, "binding.liveContainer");
                ViewUtilsKt.setVisibility(constraintLayout2, !playerControllerView.getTooSmall() && isLive);
                break;
            case 2:
                Intrinsics.checkNotNullParameter(playerControllerView, "this$0");
                playerControllerView.setZoomGesture(false);
                break;
            default:
                Intrinsics.checkNotNullParameter(playerControllerView, "this$0");
                // The controller itself is made visible first so the error container inside it can
                // show.
                ViewUtilsKt.setVisibility(playerControllerView, true);
                ConstraintLayout errorContainer = playerControllerView.binding.errorContainer;
                Intrinsics.checkNotNullExpressionValue(errorContainer, "binding.errorContainer");
                ViewUtilsKt.setVisibility(errorContainer, true);
                ConstraintLayout headerContainer = playerControllerView.binding.headerContainer;
                Intrinsics.checkNotNullExpressionValue(headerContainer, "binding.headerContainer");
                ViewUtilsKt.setVisibility(headerContainer, false);
                // The seek bar is disabled so no seeking can start while the error is shown.
                playerControllerView.binding.seekBar.setEnabled(false);
                playerControllerView.animateControls(true, null);
                // Alpha is forced to 1 after starting the animation, so the controls container is
                // fully opaque at once whatever value it had.
                playerControllerView.binding.controlsContainer.setAlpha(1.0f);
                break;
        }
    }
}
