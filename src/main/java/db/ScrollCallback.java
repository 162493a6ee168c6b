package db;

import app.binding.ScrollYCallback;

/**
 * Scroll callback of a binding: hands the scroll position to the binding with the id it was
 * created for.
 */
public final class ScrollCallback implements ScrollYCallback {
    private final ScrollListener listener;
    private final int sourceId;

    public ScrollCallback(ScrollListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onScrollChanged(int scrollY) {
        listener.onScroll(sourceId, scrollY);
    }

    public interface ScrollListener {
        void onScroll(int sourceId, int scrollY);
    }
}
