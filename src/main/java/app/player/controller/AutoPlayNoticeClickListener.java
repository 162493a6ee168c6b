/*
 * Routes clicks from views on the auto-play notice layer back into that layer, firing either its
 * click callbacks or its optional close callback depending on the kind given at construction.
 */
package app.player.controller;

import android.view.View;

import com.lorrenia.player.AutoPlayNoticeLayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * One click handler shared by several views, told apart by `kind`. Codes 0 to 3 act the same; any
 * other code runs the auto-play callback.
 */
public final class AutoPlayNoticeClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; the same layer can hold several instances with different codes.
     */
    public final int kind;
    public final AutoPlayNoticeLayer autoPlayNoticeCover;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Fails fast if the layer reference is null, before any callback runs.
                Intrinsics.checkNotNullParameter(autoPlayNoticeCover, "this$0");
                autoPlayNoticeCover.invokeClickCallbacks();
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(autoPlayNoticeCover, "this$0");
                autoPlayNoticeCover.invokeClickCallbacks();
                break;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(autoPlayNoticeCover, "this$0");
                autoPlayNoticeCover.invokeClickCallbacks();
                break;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(autoPlayNoticeCover, "this$0");
                autoPlayNoticeCover.invokeClickCallbacks();
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(autoPlayNoticeCover, "this$0");
                // The close callback is nullable; when none is set, the click does nothing.
                Function0<Unit> callback = autoPlayNoticeCover.getOnAutoPlayNoticeLayerCloseClick();
                if (callback != null) {
                    callback.invoke();
                }
                break;
            }
        }
    }

    /**
     * Pass 0 to 3 for the click-callback behaviour and any other value, such as 4, for the close
     * callback.
     */
    public AutoPlayNoticeClickListener(AutoPlayNoticeLayer autoPlayNoticeCover, int kind) {
        this.kind = kind;
        this.autoPlayNoticeCover = autoPlayNoticeCover;
    }
}
