package app.channels;

import android.webkit.ValueCallback;

public final class WatchBooleanCallback implements ValueCallback<Boolean> {

    /**
     * The callback keeps no state and ignores its value, so one shared instance is enough.
     */
    public static final WatchBooleanCallback INSTANCE = new WatchBooleanCallback();

    @Override
    public final void onReceiveValue(Boolean bool) {
        // The result of the evaluated script is ignored.
    }
}
