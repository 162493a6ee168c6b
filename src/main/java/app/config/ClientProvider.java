package app.config;

/**
 * Shared supplier of ClientFlags backed by a SessionFlagsSource.
 */
public final class ClientProvider implements Supplier {
    public static ClientProvider instance = new ClientProvider();
    public final Supplier<ClientFlags> provider;

    public ClientProvider() {
        this.provider = ProviderUtil.wrapProvider(new com.google.android.gms.internal.measurement.n0_2<>(new SessionFlagsSource()));
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }
}
