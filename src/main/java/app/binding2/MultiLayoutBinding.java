package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrenia.DraggablePanel;
import com.lorrenia.widget.InfiniteViewPager;
import com.lorrenia.widget.indicator.WormPageIndicator;

/**
 * Holds the views of one of two layouts. layoutIndex tells which constructor was used, and with it
 * which fields are set: contentView, indicatorView and pagerView for 0, draggablePanel for 1. The
 * fields of the other layout are null.
 */
public final class MultiLayoutBinding implements ViewBinding {
    public final int layoutIndex;
    @NonNull
    public final ConstraintLayout rootLayout;
    public final TextView contentView;
    public final WormPageIndicator indicatorView;
    public final InfiniteViewPager pagerView;
    public final DraggablePanel draggablePanel;
    public final ConstraintLayout placeholderLayout;

    /**
     * layoutIndex 0: the tutorial's button, page indicator and pager.
     */
    public MultiLayoutBinding(ConstraintLayout constraintLayout, TextView textView, WormPageIndicator wormPageIndicator, InfiniteViewPager infiniteViewPager) {
        this.layoutIndex = 0;
        this.rootLayout = constraintLayout;
        this.contentView = textView;
        this.indicatorView = wormPageIndicator;
        this.pagerView = infiniteViewPager;
        this.draggablePanel = null;
        this.placeholderLayout = null;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        // Every layout returns rootLayout.
        switch (this.layoutIndex) {
            case 0:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }

    @Override // ViewBinding
    @NonNull
    public View getRoot() {
        switch (this.layoutIndex) {
            case 0:
                return getRootLayout();
            default:
                return getRootLayout();
        }
    }

    /**
     * layoutIndex 1: the watch list's draggable panel and the placeholder shown until the player
     * is attached. The FrameLayout is accepted but not kept.
     */
    public MultiLayoutBinding(ConstraintLayout constraintLayout, DraggablePanel draggablePanel, ConstraintLayout constraintLayout2, FrameLayout frameLayout) {
        this.layoutIndex = 1;
        this.rootLayout = constraintLayout;
        this.contentView = null;
        this.indicatorView = null;
        this.pagerView = null;
        this.draggablePanel = draggablePanel;
        this.placeholderLayout = constraintLayout2;
    }
}
