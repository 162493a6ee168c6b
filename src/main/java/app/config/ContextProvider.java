/*
 * Shared instance whose get returns a BooleanSource built from a ContextSource, wrapped through
 * ProviderUtil.wrapProvider.
 */
package app.config;

public final class ContextProvider implements Supplier {
    public static ContextProvider instance = new ContextProvider();
    public final Supplier<BooleanSource> provider;

    public ContextProvider() {
        this.provider = ProviderUtil.wrapProvider(new com.google.android.gms.internal.measurement.n0_2<>(new ContextSource()));
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }
}
