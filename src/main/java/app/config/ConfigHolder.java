/*
 * Serves a shared ConfigFlags: a DefaultConfigFlags is wrapped in n0_2 and then by
 * ProviderUtil.wrapProvider, and get reads through it.
 */
package app.config;

public final class ConfigHolder implements Supplier<ConfigFlags> {
    public static ConfigHolder INSTANCE = new ConfigHolder();

    public final Supplier<ConfigFlags> supplier = ProviderUtil.wrapProvider(new com.google.android.gms.internal.measurement.n0_2<>(new DefaultConfigFlags()));

    @Override
    public final ConfigFlags get() {
        return supplier.get();
    }
}
