/*
 * Shared instance whose get returns the SessionCheckFlags built from a SessionFlags object,
 * wrapped through ProviderUtil.wrapProvider.
 */
package app.config;

/**
 * Shared supplier of the client session flags, SessionFlags.
 */
public final class ClientProvider implements Supplier {
    /**
     * Static shared instance; callers cast what get returns to SessionCheckFlags.
     */
    public static ClientProvider instance = new ClientProvider();
    public final Supplier<SessionCheckFlags> provider;

    public ClientProvider() {
        this.provider = ProviderUtil.wrapProvider(new com.google.android.gms.internal.measurement.n0_2<>(new SessionFlags()));
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }
}
