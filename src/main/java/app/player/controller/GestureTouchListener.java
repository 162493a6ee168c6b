/*
 * Feeds every touch on a view into the player controller together with a scale detector and a
 * gesture detector, so pinch and ordinary gestures are recognised from one event stream.
 */
package app.player.controller;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class GestureTouchListener implements View.OnTouchListener {
    public final int kind;
    public final PlayerControllerView playerControllerView;
    /**
     * The detectors are captured once and handed over on every event, so each detector sees the
     * whole sequence of events for a gesture.
     */
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector detector;

    public GestureTouchListener(PlayerControllerView playerControllerView, ScaleGestureDetector scaleGestureDetector, GestureDetector gestureDetector, int kind) {
        this.kind = kind;
        this.playerControllerView = playerControllerView;
        this.scaleDetector = scaleGestureDetector;
        this.detector = gestureDetector;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                // Each captured reference is checked for null before use; kind does not change the
                // behaviour.
                Intrinsics.checkNotNullParameter(playerControllerView, "this$0");
                Intrinsics.checkNotNullParameter(scaleDetector, "$scaleGestureDetector");
                Intrinsics.checkNotNullParameter(detector, "$gestureDetector");
                playerControllerView.handleTouch(scaleDetector, detector, motionEvent);
                break;
            default:
                Intrinsics.checkNotNullParameter(playerControllerView, "this$0");
                Intrinsics.checkNotNullParameter(scaleDetector, "$scaleGestureDetector");
                Intrinsics.checkNotNullParameter(detector, "$gestureDetector");
                playerControllerView.handleTouch(scaleDetector, detector, motionEvent);
                break;
        }
        // Returning true consumes every event, which keeps the move and up events of a gesture
        // coming to this listener and stops the view's own touch handling.
        return true;
    }

}
