/*
 * Keeps one shared instance whose constructor wraps an n0_2 built on a FlagSource through
 * ProviderUtil.wrapProvider. isFeatureEnabled casts the untyped result of get to FeatureFlags and
 * returns isEnabled.
 */
package app.config;

import com.google.android.gms.internal.measurement.n0_2;

public final class FlagProvider2 implements Supplier {
  public static FlagProvider2 instance = new FlagProvider2();

  public final Supplier<FeatureFlags> provider;

  public FlagProvider2() {
    FlagSource builder = new FlagSource();
    provider = ProviderUtil.wrapProvider(new n0_2<>(builder));
  }

  public static boolean isFeatureEnabled() {
    return ((FeatureFlags) instance.get()).isEnabled();
  }

  @Override
  public final Object get() {
    return provider.get();
  }
}
