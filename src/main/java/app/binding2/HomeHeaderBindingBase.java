package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorrenia.list.YouTubeListItem;

/**
 * Base of the slim video row: author, headline, published time, thumbnail and view count, with
 * the video as its one variable.
 */
public abstract class HomeHeaderBindingBase extends ViewDataBinding {
    public final TextView authorView;
    public final TextView headlineView;
    public final TextView publishedView;
    public final ImageView thumbnailView;
    public final TextView viewCountView;
    public YouTubeListItem viewModel;

    public HomeHeaderBindingBase(Object bindingComponent, View root, int localFieldCount, TextView authorView, TextView headlineView, TextView publishedView, ImageView thumbnailView, TextView viewCountView) {
        super(bindingComponent, root, localFieldCount);
        this.authorView = authorView;
        this.headlineView = headlineView;
        this.publishedView = publishedView;
        this.thumbnailView = thumbnailView;
        this.viewCountView = viewCountView;
    }
}
