/*
 * Base for bindings with one main view and one untyped data value; both constructors store either
 * an ImageView or a TextView in the same Object field.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleViewBindingBase extends ViewDataBinding {
    /**
     * Set by subclasses' setVariable and cast back to the expected type in their executeBindings.
     */
    public Object data;
    public final Object textView;

    public SingleViewBindingBase(Object binderComponent, View view, int localFieldCount, ImageView textView) {
        super(binderComponent, view, localFieldCount);
        this.textView=textView;
    }

    public SingleViewBindingBase(Object binderComponent, View view, int localFieldCount, TextView textView) {
        super(binderComponent, view, localFieldCount);
        this.textView=textView;
    }
}
