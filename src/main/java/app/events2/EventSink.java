/*
 * Contract for starting a session for a named event and for logging events that carry an object or
 * a Bundle.
 */
package app.events2;

import android.os.Bundle;

public interface EventSink {
    interface Params { }
    interface Session { }

    Session startSession(String eventName, Params params);

    void logEvent(String category, String action, Object node);

    void logBundleEvent(String category, String action, Bundle bundle);
}
