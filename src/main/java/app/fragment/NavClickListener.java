package app.fragment;

import android.view.View;

import app.extensions.NavigationKt;
import kotlin.jvm.internal.Intrinsics;
import com.lorrenia.R;
import com.lorrenia.fragment.MainFragment;

/**
 * One click listener shared by two views, with kind choosing the target. Kind 0 goes to the search
 * list; every other value, not just 1, goes to the more screen.
 */
public final class NavClickListener implements View.OnClickListener {
    public final int kind;
    public final MainFragment fragment;

    public NavClickListener(MainFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                MainFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The destination id and the action are passed together to navigateSafely.
                NavigationKt.navigateSafely(fragment.getNavController(), R.id.searchListFragment, new NavigateToSearchAction(fragment));
                return;
            }
            default: {
                MainFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NavigationKt.navigateSafely(fragment.getNavController(), R.id.moreFragment, new NavigateToMoreAction(fragment));
                return;
            }
        }
    }
}
