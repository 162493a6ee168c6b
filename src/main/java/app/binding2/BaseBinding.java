/*
 * Abstract data-binding base for the premium invitation banner layout. Its static inflate has
 * DataBindingUtil inflate that layout, optionally attached to the given parent, and returns the
 * binding generated for it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.R;

public abstract class BaseBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS = 0;

    public BaseBinding(Object component, View layoutId, int fields, ImageView close) {
        super(component, layoutId, fields);
    }

    public static BaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.premium_invitation_banner, parent, attachToParent);
    }
}
