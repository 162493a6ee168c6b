/*
 * Keeps a header view, the store container and the title of a dialog binding; the message argument
 * is accepted and dropped.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class StoreDialogBindingBase extends ViewDataBinding  {

    // views
    public final TextView headerText;
    public final ConstraintLayout moveToStoreContainer;
    public final TextView titleText;

    /**
     * The memoButton argument is stored as headerText, and title as titleText. Both are TextView,
     * so swapping them compiles.
     */
    public StoreDialogBindingBase(Object bindingComponent, View root, int localFieldCount
        , TextView memoButton
        , TextView message
        , ConstraintLayout moveToStoreContainer
        , TextView title
        ) {
        super(bindingComponent, root, localFieldCount);
        this.headerText = memoButton;
        this.moveToStoreContainer = moveToStoreContainer;
        this.titleText = title;
    }
}
