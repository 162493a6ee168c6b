/*
 * Abstract binding for the auto-play notice layout that holds typed references to its views. These
 * are the author and title texts, the close and thumbnail images, the play-now text, a progress
 * text view and six guidelines. The generated subclass supplies the views, and inflate lets
 * DataBindingUtil inflate the layout and return that subclass.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.R;
import com.lorrenia.widget.CompletelyFillWidthTextView;
import com.lorrenia.widget.progress.ProgressTextView;

public abstract class ChannelDetailBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS = 0;
    public final TextView author;
    public final ImageView close;
    public final Guideline closeEndGuide, closeTopGuide;
    public final TextView playNow;
    public final Guideline playNowEndGuide;
    public final ProgressTextView progress;
    public final ImageView thumbnail;
    public final Guideline thumbnailStartGuide;
    public final CompletelyFillWidthTextView title;
    public final Guideline titleEndGuide, titleStartGuide;

    /**
     * Arguments arrive in alphabetical order of view name and are stored unchanged; closeEnd and
     * closeTop become closeEndGuide and closeTopGuide.
     */
    public ChannelDetailBinding(Object component, View layoutId, int fields,
            TextView author, ImageView close,
            Guideline closeEnd, Guideline closeTop,
            TextView playNow,
            Guideline playNowEnd,
            ProgressTextView progress,
            ImageView thumbnail,
            Guideline thumbnailStart,
            CompletelyFillWidthTextView title,
            Guideline titleEnd, Guideline titleStart) {
        super(component, layoutId, fields);
        this.author = author;
        this.close = close;
        this.closeEndGuide = closeEnd;
        this.closeTopGuide = closeTop;
        this.playNow = playNow;
        this.playNowEndGuide = playNowEnd;
        this.progress = progress;
        this.thumbnail = thumbnail;
        this.thumbnailStartGuide = thumbnailStart;
        this.title = title;
        this.titleEndGuide = titleEnd;
        this.titleStartGuide = titleStart;
    }

    public static ChannelDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The generic return type lets the result be assigned to ChannelDetailBinding. Its runtime
        // type is whichever binding is registered for auto_play_notice_layer.
        return DataBindingUtil.inflate(inflater, R.layout.auto_play_notice_layer, parent, attachToParent);
    }
}
