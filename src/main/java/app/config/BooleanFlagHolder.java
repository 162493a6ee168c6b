/*
 * Serves a shared Toggles instance: a DefaultToggles is wrapped first in n0_2, then by
 * ProviderUtil.wrapProvider. Both get and isEnabled read through that one wrapped supplier.
 */
package app.config;

public final class BooleanFlagHolder implements Supplier<Toggles> {
    public static BooleanFlagHolder INSTANCE = new BooleanFlagHolder();

    public final Supplier<Toggles> supplier = ProviderUtil.wrapProvider(new com.google.android.gms.internal.measurement.n0_2<>(new DefaultToggles()));

    public static boolean isEnabled() {
        // Goes through INSTANCE, so it sees whatever object the supplier currently yields.
        return ((Toggles) INSTANCE.get()).isEnabled();
    }

    @Override
    public final Toggles get() {
        return supplier.get();
    }
}
