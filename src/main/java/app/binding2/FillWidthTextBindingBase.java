package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.widget.CompletelyFillWidthTextView;

public abstract class FillWidthTextBindingBase extends ViewDataBinding  {

    // views
    public final TextView captionText;
    public final TextView footerText;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Arguments are positional, and most share the TextView type. A swapped argument compiles and
     * puts the wrong view in a field.
     */
    public FillWidthTextBindingBase(Object bindingComponent, View root, int localFieldCount
        , TextView captionText
        , TextView description
        , CompletelyFillWidthTextView descriptionContainer
        , TextView footerText
        , TextView subtitleText
        , ConstraintLayout textContainer
        , TextView titleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.captionText = captionText;
        this.footerText = footerText;
        this.subtitleText = subtitleText;
        this.titleText = description;
    }
}
