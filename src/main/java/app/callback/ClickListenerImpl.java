package app.callback;

import android.view.View;

/**
 * Click listener of a binding: hands the click to the binding with the id it was created for.
 */
public final class ClickListenerImpl implements View.OnClickListener {
    private final ClickHandler handler;
    private final int sourceId;

    public ClickListenerImpl(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId, view);
    }

    public interface ClickHandler {
        void onClick(int sourceId, View view);
    }
}
