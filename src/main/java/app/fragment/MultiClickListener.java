package app.fragment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.LongClickListener;
import app.binding.MutableLiveValue;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import com.lorrenia.fragment.SearchListFragment;
import app.imageutil.SearchHistory;
import app.imageutil.SearchHistoryStore;

/**
 * Click listener shared by two uses. The constructor sets kind and with it the types held in
 * first, second and third, which the casts rely on.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiClickListener(SearchListFragment.SearchListAdapter.HistoryViewHolder holder, SearchHistory history, SearchListFragment fragment) {
        this.kind = 0;
        this.first = holder;
        this.second = history;
        this.third = fragment;
    }

    public MultiClickListener(Ref.IntRef clickCount, View debugDetailView, MutableLiveValue confirmedLaunchRequest) {
        this.kind = 1;
        this.first = clickCount;
        this.second = debugDetailView;
        this.third = confirmedLaunchRequest;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RecyclerView.ViewHolder holder = (SearchListFragment.SearchListAdapter.HistoryViewHolder) this.first;
                SearchHistory history = (SearchHistory) this.second;
                SearchListFragment fragment = (SearchListFragment) this.third;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(history, "$item");
                Intrinsics.checkNotNullParameter(fragment, "this$1");
                Context context = holder.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                // The entry is removed from storage and then the whole history is reloaded, so the
                // row disappears without changing the adapter directly.
                SearchHistoryStore.INSTANCE.removeSearchHistory(context, history);
                fragment.loadSearchHistory();
                return;
            default:
                Ref.IntRef clickCount = (Ref.IntRef) this.first;
                View debugDetailView = (View) this.second;
                MutableLiveValue confirmedLaunchRequest = (MutableLiveValue) this.third;
                Intrinsics.checkNotNullParameter(clickCount, "$clickCount");
                Intrinsics.checkNotNullParameter(debugDetailView, "$view");
                // The count lives in clickCount so it survives between clicks, and the view tag
                // mirrors it. For example, the fifth click sets count and tag to 5.
                int i = clickCount.element + 1;
                clickCount.element = i;
                debugDetailView.setTag(Integer.valueOf(i));
                // After five clicks the view switches to a long-click handler
                if (clickCount.element >= 5) {
                    // Removing the click listener stops further counting. After this, only a long
                    // click, which uses confirmedLaunchRequest, has an effect.
                    debugDetailView.setOnClickListener(null);
                    debugDetailView.setOnLongClickListener(new LongClickListener(confirmedLaunchRequest));
                    return;
                }
                return;
        }
    }
}
