/*
 * Binds one YouTubeListItem to a card of text views, images and click targets. setViewModel marks
 * a dirty bit and requests a rebind. executeBindings later copies the item's fields into every
 * view in one pass. Two cached click listeners carry the current item: a click on the back icon
 * navigates to the channel detail screen with the item's channel link, and a click on the root
 * layout calls the item's play method. The dirty flags are shared between the setter's thread and
 * the binding pass, and the code only reads or writes them under the object's lock.
 */
package app.binding2;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.lorrenia.R;
import com.lorrenia.list.YouTubeListItem;

import app.imageutil.ImageLoader;
import app.imageutil.ViewUtilsKt;

public class ChannelCardBinding extends ListItemBindingBase {
    public final ConstraintLayout rootLayout;
    public final TextView subtitleView;
    public ChannelClickListener channelClickListener;
    public ChannelAvatarClickListener avatarClickListener;
    /**
     * Bit 1 means the view model changed and bit 2 means everything must be rebound.
     * executeBindings acts when either is set (mask 3). The field starts at -1 and the constructor
     * narrows it to 2.
     */
    public long dirtyFlags = -1L;
    /**
     * Gives the two views that are located by id their slots in the bindings array: live_dot goes
     * to 11 and dot1 to 12.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.live_dot, 11);
        viewIdMap.put(R.id.dot1, 12);
    }

    public ChannelCardBinding(DataBindingComponent component, View viewRoot) {
        // mapBindings fills a 13-slot array with the views of the inflated layout, slot 0 being
        // the root, and the private constructor then hands them out.
        this(component, viewRoot, mapBindings(component, viewRoot, 13, null, viewIdMap));
    }

    private ChannelCardBinding(DataBindingComponent component, View viewRoot, Object[] bindings) {
        super(component, viewRoot, 0, (TextView) bindings[7], (ImageView) bindings[5],
                (TextView) bindings[12], (TextView) bindings[9], (TextView) bindings[6],
                (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[4],
                (ImageView) bindings[11], (TextView) bindings[10], (ImageView) bindings[2],
                (TextView) bindings[8]);
        // Resets each bound view's tag now that mapBindings has used it to find the view.
        title.setTag(null);
        backIcon.setTag(null);
        subtitle.setTag(null);
        caption.setTag(null);
        contentLayout.setTag(null);
        footerLayout.setTag(null);
        rootLayout = (ConstraintLayout) bindings[1];
        rootLayout.setTag(null);
        subtitleView = (TextView) bindings[3];
        subtitleView.setTag(null);
        actionText.setTag(null);
        actionIcon.setTag(null);
        footerText.setTag(null);
        // Registering the binding on the root lets DataBindingUtil.getBinding find it from the
        // view later.
        viewRoot.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // A fresh binding is marked fully dirty, so the first pass fills every view.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirty;
        // Snapshot and clear under the lock. A setViewModel that arrives during the pass then sets
        // a new bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        ChannelClickListener channelClickListener = null;
        String backIconSetAvatar = null;
        ChannelAvatarClickListener cardClickListener = null;
        String backTitle = null;
        YouTubeListItem videoObject = viewModel;
        String subtitleStr = null;
        boolean subtitleVisible = false;
        String footerCaption = null;
        String backSubtitle = null;
        String captionStr = null;
        String actionCaption = null;
        boolean footerVisible = false;
        boolean subtitleVisible2 = false;
        String engagementStr2 = null;
        // Fields are only read when an item is present. With a null view model every local stays
        // null or false, so the block below clears the texts, passes false to the visibility calls
        // and detaches both click listeners.
        if ((dirty & 3L) != 0L && videoObject != null) {
            backTitle = videoObject.viewCount;
            backSubtitle = videoObject.channelThumbnail;
            channelClickListener = this.channelClickListener;
            // The listener is created once per binding and then reused. Only its channel field is
            // repointed on each pass, for example when the card is rebound to another item.
            if (channelClickListener == null) {
                channelClickListener = new ChannelClickListener();
                this.channelClickListener = channelClickListener;
            }
            channelClickListener.channel = videoObject;
            subtitleStr = videoObject.author;
            backIconSetAvatar = videoObject.thumbnail;
            subtitleVisible = videoObject.hasLength();
            captionStr = videoObject.headline;
            subtitleVisible2 = videoObject.hasLength();
            footerVisible = videoObject.isLengthEmpty();
            actionCaption = videoObject.publishedTime;
            engagementStr2 = videoObject.length;
            cardClickListener = this.avatarClickListener;
            if (cardClickListener == null) {
                cardClickListener = new ChannelAvatarClickListener();
                this.avatarClickListener = cardClickListener;
            }
            cardClickListener.channel = videoObject;
            // footerCaption carries the view count read above into footerText.
            footerCaption = backTitle;
        }
        if ((dirty & 3L) != 0L) {
            TextViewBindingAdapter.setText(title, subtitleStr);
            backIcon.setOnClickListener(channelClickListener);
            ImageView view = this.backIcon;
            // The back icon gets the channel thumbnail as a circle, with the bottombar_avatar_24
            // drawable as the third argument, whereas actionIcon below gets null there.
            ImageLoader.loadCircleImage(view, backSubtitle, AppCompatResources.getDrawable(view.getContext(), R.drawable.bottombar_avatar_24));
            // hasLength() drives three views (subtitle, subtitleView and actionText), while
            // footerLayout follows isLengthEmpty().
            ViewUtilsKt.setVisibleChecked(subtitle, subtitleVisible);
            TextViewBindingAdapter.setText(caption, captionStr);
            ViewUtilsKt.setVisibleChecked(footerLayout, footerVisible);
            rootLayout.setOnClickListener(cardClickListener);
            ViewUtilsKt.setVisibleChecked(subtitleView, subtitleVisible2);
            TextViewBindingAdapter.setText(subtitleView, engagementStr2);
            ViewUtilsKt.setVisibleChecked(actionText, subtitleVisible);
            TextViewBindingAdapter.setText(actionText, actionCaption);
            ImageLoader.loadCircleImage(actionIcon, backIconSetAvatar, null);
            TextViewBindingAdapter.setText(footerText, footerCaption);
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
        // Only variable id 3, the view model, is accepted; any other id returns false. A value of
        // another type fails the cast with ClassCastException.
        if (3 == variableId) {
            setViewModel((YouTubeListItem) value);
            hasBeenSet = true;
        } else {
            hasBeenSet = false;
        }
        return hasBeenSet;
    }

    @Override
    public void setViewModel(YouTubeListItem viewModel) {
        // Only bit 1 is OR-ed in, so a pending full rebind (bit 2) is kept.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Tells observers of this binding that property 3 changed, before the rebind is scheduled.
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static class ChannelAvatarClickListener implements View.OnClickListener {
        public YouTubeListItem channel;

        @Override
        public void onClick(View view) {
            // Delegates to the item's play method with the clicked view. executeBindings sets
            // channel before it attaches the listener.
            channel.play(view);
        }
    }

    public static class ChannelClickListener implements View.OnClickListener {
        public YouTubeListItem channel;

        @Override
        public void onClick(View view) {
            final String channelLink = channel.channelLink;
            // findNavController looks up the navigation controller that hosts the clicked view and
            // throws IllegalStateException if there is none.
            NavController controller = Navigation.findNavController(view);
            Bundle bundle = new Bundle();
            // The detail destination receives the link under the key channelLink; a null link is
            // stored as null.
            bundle.putString("channelLink", channelLink);
            controller.navigate(R.id.action_mainFragment_to_channelDetailFragment, bundle);
        }
    }
}
