/*
 * Declares the views and the list-item model of a list row binding, along with a static inflate()
 * for that layout. The constructor keeps nine of its eleven view arguments, and subclasses supply
 * setViewModel().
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
import com.lorrenia.list.YouTubeListItem;

public abstract class ListItemBindingBase extends ViewDataBinding  {

    // views
    public final TextView actionText;
    public final ImageView backIcon;
    public final TextView caption;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout footerLayout;
    public final TextView footerText;
    public final ImageView actionIcon;
    public final TextView subtitle;
    public final TextView title;
    // variables
    public YouTubeListItem viewModel;
    public static final int DEFAULT_ID = 0;

    /**
     * The arguments are positional and most are TextView, so a swap compiles. description is
     * stored as subtitle, and backIconText and footerIcon are accepted but not kept.
     */
    public ListItemBindingBase(Object bindingComponent, View root, int localFieldCount
        , TextView actionText
        , ImageView backIcon
        , TextView backIconText
        , TextView caption
        , TextView description
        , ConstraintLayout contentLayout
        , ConstraintLayout footerLayout
        , ImageView footerIcon
        , TextView footerText
        , ImageView actionIcon
        , TextView title
        ) {
        super(bindingComponent, root, localFieldCount);
        this.actionText = actionText;
        this.backIcon = backIcon;
        this.caption = caption;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.actionIcon = actionIcon;
        this.subtitle = description;
        this.title = title;
    }
    /**
     * Subclasses decide how the model reaches the viewModel field and when a rebind is requested.
     */
    public abstract void setViewModel(YouTubeListItem ViewModel);

    /**
     * Inflates holder_youtube_list through DataBindingUtil. The generic result is cast to this
     * type, so the layout's binding class must extend ListItemBindingBase or the call fails at
     * runtime.
     */
    public static ListItemBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.holder_youtube_list, parent, attachToParent);
    }
}
