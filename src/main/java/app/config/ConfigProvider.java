/*
 * Shared instance whose get returns ConfigFlags built from a ConfigSource, wrapped through
 * ProviderUtil.wrapProvider.
 */
package app.config;

public final class ConfigProvider implements Supplier {
    public static ConfigProvider instance = new ConfigProvider();
    public final Supplier<ConfigFlags> provider;

    public ConfigProvider() {
        this.provider = ProviderUtil.wrapProvider(new com.google.android.gms.internal.measurement.n0_2<>(new ConfigSource()));
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }
}
