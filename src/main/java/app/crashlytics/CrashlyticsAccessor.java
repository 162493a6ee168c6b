/*
 * Wraps a controller and fetches the instance registered as a component of the default
 * FirebaseApp. It throws NullPointerException with a message when no such component is registered.
 */
package app.crashlytics;

import c9.h0_2;

import com.google.firebase.FirebaseApp;

import java.util.Objects;

public class CrashlyticsAccessor {
    public final h0_2 controller;

    public CrashlyticsAccessor(h0_2 controller) {
        this.controller = controller;
    }

    public static CrashlyticsAccessor getInstance() {
        final FirebaseApp app = FirebaseApp.getInstance();
        return Objects.requireNonNull(app.get(CrashlyticsAccessor.class),
                "FirebaseCrashlytics component is not present.");
    }
}
