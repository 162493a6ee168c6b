package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.widget.CompletelyFillWidthTextView;

public abstract class FillWidthTextBindingBase extends ViewDataBinding  {

    // views
    public final TextView confirm;
    public final TextView footerText;
    public final TextView terminate;
    public final TextView titleText;

    /**
     * Arguments are positional, and most share the TextView type. A swapped argument compiles and
     * puts the wrong view in a field. footerText is the remaining time and titleText the
     * completion time.
     */
    public FillWidthTextBindingBase(Object bindingComponent, View root, int localFieldCount
        , TextView completeTime
        , TextView confirm
        , CompletelyFillWidthTextView description
        , TextView remainTime
        , TextView terminate
        , ConstraintLayout timePanel
        , TextView title
        ) {
        super(bindingComponent, root, localFieldCount);
        this.confirm = confirm;
        this.footerText = remainTime;
        this.terminate = terminate;
        this.titleText = completeTime;
    }
}
