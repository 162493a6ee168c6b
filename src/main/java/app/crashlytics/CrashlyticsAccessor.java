package app.crashlytics;

import c9.h0_2;

import java.util.Objects;

public class CrashlyticsAccessor {
    public final h0_2 controller;

    public CrashlyticsAccessor(h0_2 controller) {
        this.controller = controller;
    }

    /**
     * Throws NullPointerException with the message below if the component is not registered.
     */
    public static CrashlyticsAccessor getInstance() {
        final t8.c_2 app = t8.c_2.b();
        app.a();
        return Objects.requireNonNull(app.d.a(CrashlyticsAccessor.class),
                "FirebaseCrashlytics component is not present.");
    }
}
