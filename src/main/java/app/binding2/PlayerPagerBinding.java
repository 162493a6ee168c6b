/*
 * Exposes the views of one of two layouts through ViewBinding.getRoot: a ViewPager2 inside a
 * ConstraintLayout, or a PlayerView that is its own root. inflate builds the player_pager layout
 * and passes its root to bind. bind looks up the pager by id and always returns the layoutIndex 1
 * form.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.PlayerView;
import com.lorrenia.R;

/**
 * Holds the views of one of two layouts. layoutIndex is 1 for the ConstraintLayout and ViewPager2
 * pair, where playerView is null, and 2 for a PlayerView that is its own root, where pagerView is
 * null.
 */
public final class PlayerPagerBinding implements ViewBinding {
    public final int layoutIndex;
    @NonNull
    private final View rootView;
    public final ViewPager2 pagerView;
    public final PlayerView playerView;

    public PlayerPagerBinding(ConstraintLayout constraintLayout, ViewPager2 viewPager2) {
        this.layoutIndex = 1;
        this.rootView = constraintLayout;
        this.pagerView = viewPager2;
        this.playerView = null;
    }

    public PlayerPagerBinding(PlayerView rootView, PlayerView playerView) {
        this.layoutIndex = 2;
        this.rootView = rootView;
        this.pagerView = null;
        this.playerView = playerView;
    }

    @Override // ViewBinding
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and then added by hand, so the view returned is the
        // layout's root and not the parent. With attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.player_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerPagerBinding bind(@NonNull View rootView) {
        int id = R.id.pagerView;
        ViewPager2 pagerView = ViewBindings.findChildViewById(rootView, id);
        // The exception message carries the resource name of the missing id, read from the root
        // view's resources.
        if (pagerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // rootView must be a ConstraintLayout; any other root type makes this cast throw
        // ClassCastException.
        return new PlayerPagerBinding((ConstraintLayout) rootView, pagerView);
    }
}
