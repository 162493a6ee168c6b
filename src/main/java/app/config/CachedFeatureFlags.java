/*
 * Gives a static flag check: a shared singleton holds a supplier built by
 * ProviderUtil.wrapProvider around a FeatureFlagsImpl, and isEnabled reads the flag through it.
 */
package app.config;

import com.google.android.gms.internal.measurement.n0_2;

public final class CachedFeatureFlags implements Supplier {
    public static CachedFeatureFlags instance = new CachedFeatureFlags();
    public final Supplier<FeatureFlags> flags = ProviderUtil.wrapProvider(new n0_2<>(new FeatureFlagsImpl()));

    public static boolean isEnabled() {
        return ((FeatureFlags) instance.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return (FeatureFlags) this.flags.get();
    }
}
