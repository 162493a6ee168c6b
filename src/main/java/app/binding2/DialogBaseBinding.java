/*
 * Abstract binding for the premium benefit dialog layout that exposes its close image and confirm
 * text as fields. inflate has DataBindingUtil inflate that layout and return the binding generated
 * for it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.R;

public abstract class DialogBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS = 0;
    public final ImageView closeButton;
    public final TextView confirmButton;

    /**
     * Views arrive in alphabetical order of their names: close, confirm, contents, message, title.
     */
    public DialogBaseBinding(Object component, View layoutId, int fields, ImageView closeButton, TextView confirmButton, ConstraintLayout contents, TextView message, TextView title) {
        super(component, layoutId, fields);
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
    }

    public static DialogBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.premium_benefit_dialog, parent, attachToParent);
    }
}
