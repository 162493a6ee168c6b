/*
 * Base binding for layouts that pair a title TextView with one more view, which may be any View,
 * an ImageView or a ConstraintLayout. The constructor that runs stores that view in viewModel,
 * while mViewModel holds the bound variable.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SharedViewBinding extends ViewDataBinding {
    /**
     * The bound variable, assigned by the subclasses' setVariable.
     */
    public Object mViewModel;
    @NonNull
    public final TextView titleView;
    /**
     * It is typed Object, so callers must cast it back to the view type their constructor
     * received.
     */
    public final Object viewModel;

    public SharedViewBinding(Object obj, View view, int i, TextView textView, View view2) {
        super(obj, view, i);
        this.titleView = textView;
        this.viewModel = view2;
    }

    public SharedViewBinding(Object obj, View view, int i, TextView textView, ImageView imageView) {
        super(obj, view, i);
        this.titleView = textView;
        this.viewModel = imageView;
    }

    public SharedViewBinding(Object obj, View view, int i, TextView textView, ConstraintLayout constraintLayout) {
        super(obj, view, i);
        this.titleView = textView;
        this.viewModel = constraintLayout;
    }
}
