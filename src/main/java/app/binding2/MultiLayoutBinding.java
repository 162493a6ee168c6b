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
 * the real types of the Object fields.
 */
public final class MultiLayoutBinding implements ViewBinding {
    public final int layoutIndex;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Object contentView;
    @NonNull
    public final Object indicatorView;
    @NonNull
    public final Object pagerView;

    /**
     * layoutIndex 0: contentView is a TextView, indicatorView a WormPageIndicator and pagerView an
     * InfiniteViewPager.
     */
    public MultiLayoutBinding(ConstraintLayout constraintLayout, TextView textView, WormPageIndicator wormPageIndicator, InfiniteViewPager infiniteViewPager) {
        this.layoutIndex = 0;
        this.rootLayout = constraintLayout;
        this.contentView = textView;
        this.indicatorView = wormPageIndicator;
        this.pagerView = infiniteViewPager;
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
     * layoutIndex 1: contentView is a DraggablePanel, indicatorView a ConstraintLayout and
     * pagerView a FrameLayout. Casts must follow layoutIndex.
     */
    public MultiLayoutBinding(ConstraintLayout constraintLayout, DraggablePanel draggablePanel, ConstraintLayout constraintLayout2, FrameLayout frameLayout) {
        this.layoutIndex = 1;
        this.rootLayout = constraintLayout;
        this.contentView = draggablePanel;
        this.indicatorView = constraintLayout2;
        this.pagerView = frameLayout;
    }
}
