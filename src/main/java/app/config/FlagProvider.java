/*
 * Shared instance whose get returns BooleanFlags built from a ProviderSource, wrapped through
 * ProviderUtil.wrapProvider.
 */
package app.config;

public final class FlagProvider implements Supplier {
    public static FlagProvider instance = new FlagProvider();
    public final Supplier<BooleanFlags> provider;

    public FlagProvider() {
        this.provider = ProviderUtil.wrapProvider(new com.google.android.gms.internal.measurement.n0_2<>(new ProviderSource()));
    }

    /**
     * Reads isEnabled from the flags supplied by the shared instance.
     */
    public static boolean isFlagEnabled() {
        return ((BooleanFlags) instance.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }
}
