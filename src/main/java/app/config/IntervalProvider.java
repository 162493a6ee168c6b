/*
 * Shared instance whose get returns IntervalFlags built from an IntervalSource, wrapped through
 * ProviderUtil.wrapProvider.
 */
package app.config;

public final class IntervalProvider implements Supplier {
    public static IntervalProvider instance = new IntervalProvider();
    public final Supplier<IntervalFlags> provider;

    public IntervalProvider() {
        IntervalSource source = new IntervalSource();
        this.provider = ProviderUtil.wrapProvider(new com.google.android.gms.internal.measurement.n0_2<>(source));
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }
}
