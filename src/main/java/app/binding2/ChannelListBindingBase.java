/*
 * Keeps typed references to a channel list screen's avatar, channel list and swipe refresh layout
 * for subclasses.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.list.YouTubeChannelListView;

public abstract class ChannelListBindingBase extends ViewDataBinding {
    public final ImageView avatarView;
    public final YouTubeChannelListView channelList;
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Passes the root view and local field count to ViewDataBinding first, then stores the channel
     * list, avatar and refresh layout exactly as given; none of them is checked for null.
     */
    public ChannelListBindingBase(Object binderComponent, View view, int localFieldCount, ConstraintLayout constraintLayout, YouTubeChannelListView channelList, TextView channelTitle, ImageView avatarView, SwipeRefreshLayout refreshLayout) {
        super(binderComponent, view, localFieldCount);
        this.channelList = channelList;
        this.avatarView = avatarView;
        this.refreshLayout = refreshLayout;
    }
}
