package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Holds the views of one of two layouts. layoutIndex is 1 for the ConstraintLayout and ViewPager2
 * pair, and 2 for the two PlayerViews.
 */
public final class PlayerPagerBinding implements ViewBinding {
    public final int layoutIndex;
    @NonNull
    public final Object pagerView;
    @NonNull
    public final Object playerView;

    public PlayerPagerBinding(ConstraintLayout constraintLayout, ViewPager2 viewPager2) {
        this.layoutIndex = 1;
        this.playerView = constraintLayout;
        this.pagerView = viewPager2;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        switch (this.layoutIndex) {
            case 0:
                return (ConstraintLayout) this.playerView;
            default:
                return (ConstraintLayout) this.playerView;
        }
    }

    @Override // ViewBinding
    @NonNull
    public View getRoot() {
        // Index 2 and above return playerView directly as a PlayerView instead of going through
        // getRootLayout.
        switch (this.layoutIndex) {
            case 0:
                return getRootLayout();
            case 1:
                return getRootLayout();
            default:
                return (PlayerView) this.playerView;
        }
    }

    /**
     * Both fields hold PlayerViews here, so pagerView must be cast to PlayerView, not ViewPager2.
     */
    public PlayerPagerBinding(PlayerView playerView, PlayerView playerView2) {
        this.layoutIndex = 2;
        this.playerView = playerView;
        this.pagerView = playerView2;
    }
}
