package db;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Refresh listener of a binding: hands the refresh to the binding with the id it was created for.
 */
public final class RefreshCallback implements SwipeRefreshLayout.OnRefreshListener {
    private final RefreshListener listener;
    private final int sourceId;

    public RefreshCallback(RefreshListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onRefresh() {
        listener.onRefresh(sourceId);
    }

    public interface RefreshListener {
        void onRefresh(int sourceId);
    }
}
