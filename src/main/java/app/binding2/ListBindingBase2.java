/*
 * Holds the views and variables of the youtube_watch_list layout for binding subclasses. Two text
 * views, a container and an icon are set once in the constructor. It also carries a nullable
 * WatchListItem and a nullable ItemSelectionCallback of WatchListItem, each with an abstract
 * setter. inflate returns whatever binding DataBindingUtil creates for that layout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.binding.ItemSelectionCallback;
import app.channels.WatchListItem;

import com.lorrenia.R;

public abstract class ListBindingBase2 extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;

    public final TextView titleText;
    public final TextView subtitleText;
    public final ConstraintLayout container;
    public final ImageView iconView;
    @Nullable
    public ItemSelectionCallback<WatchListItem> items;
    @Nullable
    public WatchListItem item;
    /**
     * Parameters map by position: nextVideoTitle to titleText, nextVideoTitle2 to subtitleText,
     * root2 to container, and thumbnail to iconView.
     */
    public ListBindingBase2(Object bindingComponent, View root, int localFieldCount,
        TextView nextVideoTitle, TextView nextVideoTitle2, ConstraintLayout root2,
        ImageView thumbnail) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = nextVideoTitle;
        this.subtitleText = nextVideoTitle2;
        this.container = root2;
        this.iconView = thumbnail;
    }
    public abstract void setItems(@Nullable ItemSelectionCallback<WatchListItem> items);
    public abstract void setItem(@Nullable WatchListItem item);

    public static ListBindingBase2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A binding created for this layout that is not a ListBindingBase2 makes this call throw
        // ClassCastException.
        return DataBindingUtil.inflate(inflater, R.layout.youtube_watch_list, parent, attachToParent);
    }

}
