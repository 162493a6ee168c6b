package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding that accepts a close ImageView but does not keep it.
 */
public abstract class BaseBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS = 0;

    public BaseBinding(Object component, View layoutId, int fields, ImageView close) {
        super(component, layoutId, fields);
    }
}
