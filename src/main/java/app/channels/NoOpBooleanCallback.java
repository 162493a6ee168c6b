package app.channels;

import android.webkit.ValueCallback;

public final class NoOpBooleanCallback implements ValueCallback<Boolean> {

    /**
     * The callback keeps no state, so one shared instance serves every call.
     */
    public static final NoOpBooleanCallback INSTANCE = new NoOpBooleanCallback();

    @Override
    public final void onReceiveValue(Boolean bool) {
        // The result of the evaluated script is ignored.
    }
}
