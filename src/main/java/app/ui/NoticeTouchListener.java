/*
 * Touch listener whose use is set by the constructor. Kinds 0 and 1 pass each event to a
 * GestureDetector and return its result. Kind 2 turns a finger lift inside the notice image's
 * bounds into a notice click. Kind 2 reads binding.noticeImage through ViewUtilsKt.getImageBounds,
 * so the dialog's binding must be initialised before touches arrive, and it returns true for every
 * event.
 */
package app.ui;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.binding2.NoticeDialogBinding;
import app.imageutil.ViewUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class NoticeTouchListener implements View.OnTouchListener {

    // 0 and 1 forward to a gesture detector, 2 handles taps on the notice image
    public final int kind;
    /**
     * Holds a GestureDetector for kinds 0 and 1 and a NoticeDialog for kind 2; onTouch casts it
     * according to kind.
     */
    public final Object target;

    /**
     * Any kind other than 0 or 1 sends this instance to the default branch, where casting the
     * GestureDetector to NoticeDialog throws ClassCastException.
     */
    public NoticeTouchListener(GestureDetector gestureDetector, int kind) {
        this.kind = kind;
        this.target = gestureDetector;
    }

    public NoticeTouchListener(NoticeDialog noticeDialog) {
        this.kind = 2;
        this.target = noticeDialog;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0: {
                GestureDetector rootGestureDetector = (GestureDetector) this.target;
                Intrinsics.checkNotNullParameter(rootGestureDetector, "$rootGestureDetector");
                return rootGestureDetector.onTouchEvent(motionEvent);
            }
            case 1: {
                GestureDetector backgroundGestureDetector = (GestureDetector) this.target;
                Intrinsics.checkNotNullParameter(backgroundGestureDetector, "$backgroundGestureDetector");
                return backgroundGestureDetector.onTouchEvent(motionEvent);
            }
            default: {
                NoticeDialog noticeDialog = (NoticeDialog) this.target;
                Intrinsics.checkNotNullParameter(noticeDialog, "this$0");
                // Only ACTION_UP is hit-tested. Down and move events still fall through to return
                // true, so they are consumed and the view's own touch handling never sees them.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    NoticeDialogBinding binding = noticeDialog.binding;
                    // An unset lateinit binding throws UninitializedPropertyAccessException here
                    // instead of a NullPointerException.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ImageView noticeImage = binding.noticeImage;
                    Intrinsics.checkNotNullExpressionValue(noticeImage, "binding.noticeImage");
                    RectF imageBounds = ViewUtilsKt.getImageBounds(noticeImage);
                    // no image bounds known yet
                    if ((imageBounds.bottom == 0.0f) && (imageBounds.left == 0.0f) && (imageBounds.top == 0.0f) && (imageBounds.right == 0.0f)) {
                        return true;
                    }
                    // Worked example: with bounds left 10, top 20, right 110, bottom 220, a lift
                    // at (110, 50) is a hit because edges count, while a lift at (111, 50) misses
                    // and changes nothing.
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    // Edges count as inside. On a hit the order is onNoticeClicked, then dismiss(),
                    // then onShown if set.
                    if (!(x < imageBounds.left || x > imageBounds.right || y < imageBounds.top || y > imageBounds.bottom)) {
                        noticeDialog.onNoticeClicked(noticeDialog.notice);
                        noticeDialog.dismiss();
                        Function0<Unit> onShown = noticeDialog.onShown;
                        if (onShown != null) {
                            onShown.invoke();
                        }
                    }
                }
                return true;
            }
        }
    }
}
