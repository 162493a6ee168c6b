/*
 * Abstract data-binding base for a dialog layout; subclasses pass the mapped views to its
 * constructor, and it keeps the title, subtitle and divider as public fields.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractDialogBinding extends ViewDataBinding {

    public final TextView titleView;
    public final TextView subtitleView;
    public final View dividerView;

    /**
     * The two ConstraintLayout arguments and the two middle TextView arguments are not kept in any
     * field.
     */
    public AbstractDialogBinding(final Object o, final View view, int n, final ConstraintLayout constraintLayout, final ConstraintLayout constraintLayout2, final TextView titleView, final TextView textView, final TextView textView2, final TextView subtitleView, final View dividerView) {
        super(o, view, n);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dividerView = dividerView;
    }
}
