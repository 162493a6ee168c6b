/*
 * Declares what bindings of the query_resolver_holder layout share: a nullable QueryResolver item,
 * a nullable selected flag, and the thumbnail image view set once in the constructor. inflate
 * returns whatever binding DataBindingUtil creates for that layout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import share.QueryResolver;

import com.lorrenia.R;

public abstract class ItemBindingBase extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;

    @Nullable
    public QueryResolver item;
    @Nullable
    public Boolean selected;
    @NonNull
    public final ImageView thumbnail;
    public ItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        @NonNull ImageView thumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
    }
    /**
     * ItemBindingImpl implements both setters by storing the value, raising its flag and
     * requesting a rebind. Null is accepted.
     */
    public abstract void setSelected(@Nullable Boolean selected);
    public abstract void setItem(@Nullable QueryResolver item);

    public static ItemBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The return type is inferred from the call. If the binding created for this layout is not
        // an ItemBindingBase, the call fails with ClassCastException.
        return DataBindingUtil.inflate(inflater, R.layout.query_resolver_holder, parent, attachToParent);
    }
}
