/*
 * Holds typed references to the four channel header child views for subclasses. The constructor
 * forwards the root view and local field count to ViewDataBinding, then stores the views it is
 * given as they are, without null checks.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.list.YouTubeChannelView;

public abstract class ChannelHeaderBindingBase extends ViewDataBinding {
    public final YouTubeChannelView channelView;
    public final ImageView closeButton;
    public final ConstraintLayout headerLayout;
    public final TextView titleView;

    public ChannelHeaderBindingBase(Object binderComponent, View view, int localFieldCount, TextView titleView, YouTubeChannelView channelView, ImageView closeButton, ConstraintLayout headerLayout) {
        super(binderComponent, view, localFieldCount);
        this.titleView = titleView;
        this.channelView = channelView;
        this.closeButton = closeButton;
        this.headerLayout = headerLayout;
    }
}
