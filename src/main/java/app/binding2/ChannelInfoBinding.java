/*
 * Binds a YouTubeListItem to a header row with the author, headline, view count, published time
 * and a circular thumbnail; a click on the root layout calls the item's play method. setVariable
 * stores the item and sets dirty bit 1. executeBindings snapshots and clears the flags under the
 * lock, then writes every view in one pass. A cached click listener is reused across items, and
 * only its channel field changes.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrenia.R;
import com.lorrenia.list.YouTubeListItem;

import app.imageutil.ImageLoader;
import app.imageutil.ViewUtilsKt;


public class ChannelInfoBinding extends HomeHeaderBindingBase {
    public final ConstraintLayout rootLayout;
    public ChannelInfoClickListener channelClickListener;
    /**
     * Bit 1 flags a new view model and bit 2 a full rebind; mask 3 in executeBindings reacts to
     * either.
     */
    public long dirtyFlags = -1L;

    public ChannelInfoBinding(DataBindingComponent component, View viewRoot) {
        // No id map is passed, so all six views, root included, are located by their layout tags.
        this(component, viewRoot, mapBindings(component, viewRoot, 6, null, null));
    }

    private ChannelInfoBinding(DataBindingComponent component, View viewRoot, Object[] bindings) {
        super(component, viewRoot, 0, (TextView) bindings[3], (TextView) bindings[2],
                (TextView) bindings[5], (ImageView) bindings[1], (TextView) bindings[4]);
        ((TextView) authorView).setTag(null);
        ((TextView) headlineView).setTag(null);
        // The root is kept in this class because the parent only receives the five content views.
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        ((TextView) publishedView).setTag(null);
        thumbnailView.setTag(null);
        ((TextView) viewCountView).setTag(null);
        // Lets DataBindingUtil.getBinding return this binding for the root view.
        viewRoot.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        String headlineViewText = null;
        String headlineViewText2 = null;
        String thumbnailViewSetImageUri = null;
        ChannelInfoClickListener channelClickListener = null;
        String publishedViewText = null;

        YouTubeListItem videoObject = (YouTubeListItem) viewModel;
        String viewCountViewText = null;
        String publishedViewTextJoin = null;
        // The joins below also run when there is no view model, so they then append null.
        if ((dirty & 3L) != 0L) {
            // Without an item the click listener local stays null, so the root loses any earlier
            // listener, and the author and headline texts are cleared.
            if (videoObject != null) {
                viewCountViewText = videoObject.viewCount;
                headlineViewText2 = videoObject.headline;
                headlineViewText = videoObject.author;
                thumbnailViewSetImageUri = videoObject.thumbnail;
                publishedViewText = videoObject.publishedTime;
                channelClickListener = this.channelClickListener;
                if (channelClickListener == null) {
                    channelClickListener = new ChannelInfoClickListener();
                    this.channelClickListener = channelClickListener;
                }
                channelClickListener.channel = videoObject;
            }
            // The view count and the published time each get " · " as the separator in front.
            viewCountViewText = " \u00b7 " + viewCountViewText;
            // For example, a publishedTime of "3h" becomes " · 3h".
            publishedViewTextJoin = " \u00b7 " + publishedViewText;
        }
        if ((dirty & 3L) != 0L) {
            TextViewBindingAdapter.setText((TextView) authorView, headlineViewText);
            TextViewBindingAdapter.setText((TextView) headlineView, headlineViewText2);
            rootLayout.setOnClickListener(channelClickListener);
            TextView publishedView = (TextView) this.publishedView;
            // the published time is shown only when there is one
            ViewUtilsKt.setVisibility(publishedView, !(publishedViewText == null || publishedViewText.length() == 0));
            TextViewBindingAdapter.setText((TextView) this.publishedView, publishedViewTextJoin);
            ImageLoader.loadCircleImage(thumbnailView, thumbnailViewSetImageUri, null);
            TextViewBindingAdapter.setText((TextView) viewCountView, viewCountViewText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean hasBeenSet;
        if (3 == variableId) {
            // Same steps as a view-model setter: store the item, mark bit 1, notify property 3 and
            // request a rebind. Any other id returns false, and a value that is not a
            // YouTubeListItem fails the cast.
            viewModel = (YouTubeListItem) value;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            notifyPropertyChanged(3);
            requestRebind();
            hasBeenSet = true;
        } else {
            hasBeenSet = false;
        }
        return hasBeenSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static class ChannelInfoClickListener implements View.OnClickListener {
        public YouTubeListItem channel;

        @Override
        public void onClick(View view) {
            // Plays the item last bound to this header, passing the clicked view.
            channel.play(view);
        }
    }
}
