package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import share.QueryResolver;

/**
 * Base for an item row binding. item and selected may be null and are changed through the abstract
 * setters.
 */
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
     * The setters are abstract so each implementation can mark which value changed before
     * rebinding.
     */
    public abstract void setSelected(@Nullable Boolean selected);
    public abstract void setItem(@Nullable QueryResolver item);

}
