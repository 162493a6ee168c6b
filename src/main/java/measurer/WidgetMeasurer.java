/*
 * Measures constraint-layout widgets through an outside measurer and sizes a container before
 * running a layout pass. measure fills the shared MeasureState from a widget's current behaviours
 * and size, hands widget and state to the measurer, then copies the width, height and baseline
 * left in the state back onto the widget. applyDimensions sets a container's size with its
 * minimums zeroed meanwhile, then lays out the container given to the constructor.
 * collectMatchConstraints gathers the children with a MATCH_CONSTRAINT side into a reused list and
 * invalidates that container's graph.
 */
package measurer;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

public class WidgetMeasurer {
    /**
     * A single MeasureState is reused by every measure call, so overlapping calls would overwrite
     * each other's values.
     */
    public MeasureState measureState = new MeasureState();
    public ConstraintWidgetContainer layout;

    public static interface Measurer {
    }

    /**
     * Carries inputs (behaviours, current width and height, position) to the measurer and outputs
     * (widthValue, heightValue, baseline, wrapWidth, needsMeasure) back; measure reads wrapWidth
     * as the baseline distance.
     */
    public static class MeasureState {
        public ConstraintWidget.DimensionBehaviour widthBehavior;
        public ConstraintWidget.DimensionBehaviour heightBehavior;
        public int width;
        public int height;
        public int widthValue;
        public int heightValue;
        public int wrapWidth;
        public boolean baseline;
        public boolean needsMeasure;
        public int position;
    }

    public WidgetMeasurer(ConstraintWidgetContainer uiContainer) {
        this.layout = uiContainer;
    }

    public final boolean measure(Measurer forcedLayout,
                            ConstraintWidget widgetConstraintSet,
                            int orientation) {
        measureState.widthBehavior = widgetConstraintSet.getHorizontalDimensionBehaviour();
        measureState.heightBehavior = widgetConstraintSet.getVerticalDimensionBehaviour();
        measureState.width = widgetConstraintSet.getWidth();
        measureState.height = widgetConstraintSet.getHeight();
        // needsMeasure is cleared before the callback so the returned value reflects only what the
        // measurer set during this call.
        measureState.needsMeasure = false;
        measureState.position = orientation;

        // A MATCH_CONSTRAINT side falls back to FIXED when mDimensionRatio is positive and its
        // mResolvedMatchConstraintDefault entry is 4.
        boolean horizontalMatch = measureState.widthBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        boolean verticalMatch = measureState.heightBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        boolean horizontalFlag =
                horizontalMatch && widgetConstraintSet.mDimensionRatio > 0;
        boolean verticalFlag =
                verticalMatch && widgetConstraintSet.mDimensionRatio > 0;
        if (horizontalFlag && (widgetConstraintSet.mResolvedMatchConstraintDefault[0]) == 4) {
            measureState.widthBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        if (verticalFlag && (widgetConstraintSet.mResolvedMatchConstraintDefault[1]) == 4) {
            measureState.heightBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }

        ((ConstraintLayout.b_2)forcedLayout).
                b(widgetConstraintSet, measureState);

        // The outputs are copied after the callback; if the measurer leaves widthValue or
        // heightValue untouched, values left from an earlier call are applied instead.
        widgetConstraintSet.setWidth(measureState.widthValue);
        widgetConstraintSet.setHeight(measureState.heightValue);
        widgetConstraintSet.setHasBaseline(measureState.baseline);
        widgetConstraintSet.setBaselineDistance(measureState.wrapWidth);

        // position is reset after each measurement, so the orientation passed in is visible to the
        // measurer only during this call.
        measureState.position = 0;
        return measureState.needsMeasure;
    }

    public final void applyDimensions(
            ConstraintWidgetContainer container, int position, int w, int h) {
        // The minimum sizes are saved here and restored after the width and height are set.
        int preW = container.getMinWidth();
        int preH = container.getMinHeight();

        // Zeroing the minimums first means a w or h below the saved minimums is not raised to them
        // while being set.
        container.setMinWidth(0);
        container.setMinHeight(0);

        // The width and height never fall below the minimum sizes as set by setMinWidth(0) and
        // setMinHeight(0).
        container.setWidth(w);
        container.setHeight(h);
        container.setMinWidth(preW);
        container.setMinHeight(preH);
        // The pass number and layout go to the constructor's container, which need not be the
        // container just resized.
        layout.setPass(position);
        layout.layout();
    }

    public final ArrayList<ConstraintWidget> matchConstraintWidgets =
            new ArrayList<>();

    public void collectMatchConstraints(ConstraintWidgetContainer ui) {
        // Rebuilt on every call. A child is kept when either side is MATCH_CONSTRAINT, the same value
        // measure checks.
        matchConstraintWidgets.clear();
        int childCount = ui.mChildren.size();
        for (int index = 0; index < childCount; index++) {
            ConstraintWidget part = ui.mChildren.get(index);
            if (part.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                    || part.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                matchConstraintWidgets.add(part);
            }
        }
        // The graph is invalidated after every rebuild, even when no child was added to the list.
        ui.invalidateGraph();
    }
}
