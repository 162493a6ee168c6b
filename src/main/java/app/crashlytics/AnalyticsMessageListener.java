/*
 * Routes each named Analytics connector event to one of two handlers. The params value _o decides:
 * clx picks clxHandler, and anything else, including a missing value, picks defaultHandler, whose
 * d method gets the name and params.
 */
package app.crashlytics;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public class AnalyticsMessageListener implements AnalyticsConnector.AnalyticsConnectorListener {
    public a9.b_2 clxHandler;
    public a9.b_2 defaultHandler;

    @Override
    public void onMessageTriggered(int origin, Bundle bundle) {
        final String message = "Received Analytics message: " + origin + " " + bundle;
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
        final String name = bundle.getString("name");
        // Messages without a name are only logged, and an event whose chosen handler is null is
        // dropped.
        if (name != null) {
            Bundle params = bundle.getBundle("params");
            if (params == null) {
                params = new Bundle();
            }
            final String eventSource = params.getString("_o");
            final a9.b_2 handler = "clx".equals(eventSource) ? clxHandler : defaultHandler;
            if (handler != null) {
                handler.d(name, params);
            }
        }
    }
}
