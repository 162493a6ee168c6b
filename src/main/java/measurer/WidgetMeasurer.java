package measurer;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import w.g_2;
import w.h_2;

public class WidgetMeasurer {
    public MeasureState measureState = new MeasureState();
    public h_2 layout;

    public static interface Measurer {
    }

    public static class MeasureState {
        public int widthBehavior;
        public int heightBehavior;
        public int width;
        public int height;
        public int widthValue;
        public int heightValue;
        public int wrapWidth;
        public boolean baseline;
        public boolean needsMeasure;
        public int position;
    }

    public WidgetMeasurer(h_2 uiContainer) {
        this.layout = uiContainer;
    }

    /**
     * Copies the widget's behaviours and sizes into the shared measureState, lets forcedLayout
     * fill in the results, then writes them back to the widget. forcedLayout must be a
     * ConstraintLayout.b_2 or the cast throws. Returns whether the callee set needsMeasure.
     */
    public final boolean measure(Measurer forcedLayout,
                            g_2 widgetConstraintSet,
                            int orientation) {
        measureState.widthBehavior = widgetConstraintSet.o();
        measureState.heightBehavior = widgetConstraintSet.s();
        measureState.width = widgetConstraintSet.t();
        measureState.height = widgetConstraintSet.n();
        // Cleared first so that a true left over from an earlier widget does not leak into this
        // result.
        measureState.needsMeasure = false;
        measureState.position = orientation;

        // A side with behaviour 3 falls back to behaviour 1 when X is positive and its s[] entry is 4.
        boolean horizontalMatch = measureState.widthBehavior == 3;
        boolean verticalMatch = measureState.heightBehavior == 3;
        boolean horizontalFlag =
                horizontalMatch && widgetConstraintSet.X > 0;
        boolean verticalFlag =
                verticalMatch && widgetConstraintSet.X > 0;
        if (horizontalFlag && (widgetConstraintSet.s[0]) == 4) {
            measureState.widthBehavior = 1;
        }
        if (verticalFlag && (widgetConstraintSet.s[1]) == 4) {
            measureState.heightBehavior = 1;
        }

        ((ConstraintLayout.b_2)forcedLayout).
                b(widgetConstraintSet, measureState);

        widgetConstraintSet.Q(measureState.widthValue);
        widgetConstraintSet.L(measureState.heightValue);
        widgetConstraintSet.D = measureState.baseline;
        widgetConstraintSet.I(measureState.wrapWidth);

        // Reset so the shared state does not keep this call's orientation.
        measureState.position = 0;
        return measureState.needsMeasure;
    }

    public final void applyDimensions(
            h_2 container, int position, int w, int h) {
        // c0 and d0 are saved here and restored after V and W are set.
        int preW = container.c0;
        int preH = container.d0;

        container.O(0);
        container.N(0);

        container.V = w;
        int minW = container.c0;
        // V and W never fall below c0 and d0 as read after O(0) and N(0). For example, w = 40 with
        // c0 = 60 gives V = 60.
        if (w < minW) {
            container.V = minW;
        }
        container.W = h;
        int minH = container.d0;
        if (h < minH) {
            container.W = minH;
        }
        container.O(preW);
        container.N(preH);
        layout.t0 = position;
        layout.T();
    }

    public final ArrayList<g_2> matchConstraintWidgets =
            new ArrayList<>();

    public void collectMatchConstraints(h_2 ui) {
        // Rebuilt on every call. A child is kept when either side has behaviour 3, the same value
        // measure checks.
        matchConstraintWidgets.clear();
        int childCount = ui.q0.size();
        for (int index = 0; index < childCount; index++) {
            g_2 part = ui.q0.get(index);
            if (part.o() == 3
                    || part.s() == 3) {
                matchConstraintWidgets.add(part);
            }
        }
        ui.b0();
    }
}
