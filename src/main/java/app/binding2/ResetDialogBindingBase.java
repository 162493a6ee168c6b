/*
 * Keeps the reset and terminate views of a dialog binding; the message and title arguments are
 * accepted and dropped.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ResetDialogBindingBase extends ViewDataBinding  {

    // views
    public final TextView resetButton;
    public final TextView terminateButton;

    /**
     * All four arguments are TextView and positional. The second becomes resetButton and the third
     * terminateButton.
     */
    public ResetDialogBindingBase(Object bindingComponent, View root, int localFieldCount
        , TextView message
        , TextView reset
        , TextView terminate
        , TextView title
        ) {
        super(bindingComponent, root, localFieldCount);
        this.resetButton = reset;
        this.terminateButton = terminate;
    }
}
