/*
 * Holds the paints and path used to draw a shadow, along with fixed gradient stop positions for
 * key and ambient gradients. applyColor derives three variants of one color that differ only in
 * alpha, and gives the ambient variant to ambientPaint. The constructor must create ambientPaint
 * before it calls applyColor.
 */
package app.drawing;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public class ShadowPaints {

    public static final int[] keyColors = new int[3];
    public static final float[] keyPositions = { 0f, 0.5f, 1f };

    public static final int[] ambientColors = new int[4];
    public static final float[] ambientPositions = { 0f, 0f, 0.5f, 1f };

    public final Paint ambientPaint;
    public final Paint blurPaint;
    public final Paint outlinePaint;

    public final Path shadowPath;
    public Paint clearPaint;

    public int baseAlpha, keyAlpha, ambientAlpha;

    public ShadowPaints() {
        shadowPath = new Path();

        ambientPaint = new Paint();
        // ambientPaint is assigned on the line above, which matters because applyColor sets its
        // color.
        applyColor(-16777216);

        clearPaint = new Paint();
        clearPaint.setColor(0);

        blurPaint = new Paint(4);
        blurPaint.setStyle(Paint.Style.FILL);
        // The copy picks up the flags and fill style that blurPaint was given before this line.
        outlinePaint = new Paint(blurPaint);
    }

    public void applyColor(int color) {
        // setAlphaComponent keeps the RGB of color and replaces only its alpha, so the three
        // fields hold full ARGB colors rather than bare alpha values.
        ambientAlpha = ColorUtils.setAlphaComponent(color, 68);
        keyAlpha = ColorUtils.setAlphaComponent(color, 20);
        baseAlpha = ColorUtils.setAlphaComponent(color, 0);
        ambientPaint.setColor(ambientAlpha);
    }
}
