/*
 * Click listener with two shared instances. DEFAULT_INSTANCE has kind 0 and ignores clicks.
 * ALT_INSTANCE has kind 1, reads the clicked view's tag, and when that tag is a QueryResolver
 * posts a ShareRequestEvent carrying it on EventBus. A tag of any other type, or no tag, makes the
 * click do nothing.
 */
package app.ui;

import android.view.View;

import share.QueryResolver;
import app.binding.EventBus;
import app.events.ShareRequestEvent;

public final class TagClickListener implements View.OnClickListener {
    public static final TagClickListener DEFAULT_INSTANCE = new TagClickListener(0);
    public static final TagClickListener ALT_INSTANCE = new TagClickListener(1);
    public final int kind;

    public TagClickListener(int kind) {
        this.kind = kind;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                return;
            default:
                Object tag = view.getTag();
                // The instanceof test also rejects a null tag, so views without a tag are ignored
                // rather than failing.
                QueryResolver queryResolver = tag instanceof QueryResolver ? (QueryResolver) tag : null;
                if (queryResolver != null) {
                    EventBus.INSTANCE.post(new ShareRequestEvent(queryResolver));
                    return;
                }
                return;
        }
    }
}
