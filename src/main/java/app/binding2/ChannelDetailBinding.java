package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.widget.CompletelyFillWidthTextView;
import com.lorrenia.widget.progress.ProgressTextView;

/**
 * Base binding for the channel detail layout. It keeps every view and guideline it is given.
 */
public abstract class ChannelDetailBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS = 0;
    public final TextView authorView;
    public final ImageView closeButton;
    public final Guideline closeEndGuide, closeTopGuide;
    public final TextView playNowView;
    public final Guideline playNowEndGuide;
    public final ProgressTextView progressView;
    public final ImageView thumbnailView;
    public final Guideline thumbnailStartGuide;
    public final CompletelyFillWidthTextView titleView;
    public final Guideline titleEndGuide, titleStartGuide;

    /**
     * Subclasses must pass bindings slots in this parameter order. Several arguments share a type,
     * such as the guidelines or author, playNow and the TextViews, so a swapped pair still
     * compiles but binds the wrong view.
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
        this.authorView = author;
        this.closeButton = close;
        this.closeEndGuide = closeEnd;
        this.closeTopGuide = closeTop;
        this.playNowView = playNow;
        this.playNowEndGuide = playNowEnd;
        this.progressView = progress;
        this.thumbnailView = thumbnail;
        this.thumbnailStartGuide = thumbnailStart;
        this.titleView = title;
        this.titleEndGuide = titleEnd;
        this.titleStartGuide = titleStart;
    }
}
