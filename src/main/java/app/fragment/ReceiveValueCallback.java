package app.fragment;

import android.webkit.ValueCallback;

import kotlin.jvm.internal.Intrinsics;
import com.lorrenia.fragment.MoreFragment;
import com.lorrenia.list.YouTubeWatchView;
import com.lorrenia.widget.AcceptLanguageWebView;

/**
 * Callback for CookieManager.removeAllCookies. The constructor sets kind, so the cast of target in
 * each branch always matches the type that was stored.
 */
public final class ReceiveValueCallback implements ValueCallback {
    public final int kind;
    public final Object target;

    public ReceiveValueCallback(MoreFragment target) {
        this.kind = 0;
        this.target = target;
    }

    public ReceiveValueCallback(YouTubeWatchView target) {
        this.kind = 1;
        this.target = target;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        switch (this.kind) {
            case 0: {
                MoreFragment fragment = (MoreFragment) this.target;
                // The Boolean saying whether any cookie was removed is never read, so both
                // branches act the same either way.
                Boolean cleared = (Boolean) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getNavController().navigateUp();
                return;
            }
            default: {
                YouTubeWatchView watchView = (YouTubeWatchView) this.target;
                Boolean cleared = (Boolean) obj;
                Intrinsics.checkNotNullParameter(watchView, "this$0");
                // Runs only after the cookie store has been cleared, so the reload starts without
                // the removed cookies.
                watchView.syncCookies(false);
                watchView.reload();
                return;
            }
        }
    }
}
