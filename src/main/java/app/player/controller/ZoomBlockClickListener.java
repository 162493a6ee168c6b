/*
 * Calls a one-argument callback with a boolean fixed at construction, boxed as Boolean, on every
 * click.
 */
package app.player.controller;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ZoomBlockClickListener implements View.OnClickListener {
    public final Function1 zoomToEnable;
    public final boolean zoom;

    public ZoomBlockClickListener(Function1 unit, boolean zoom) {
        this.zoomToEnable = unit;
        this.zoom = zoom;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Function1 unit = zoomToEnable;
        boolean zoom = this.zoom;
        // Fails fast if the callback is null; its return value is ignored.
        Intrinsics.checkNotNullParameter(unit, "$zoomBlock");
        unit.invoke(Boolean.valueOf(zoom));
    }
}
