/*
 * Keeps one shared instance whose constructor wraps an n0_2 built on a RecordingBuilderAlt through
 * ProviderUtil.wrapProvider; get forwards to that supplier.
 */
package app.config;

import com.google.android.gms.internal.measurement.n0_2;

public final class SecondaryProvider implements Supplier {
  public static SecondaryProvider instance = new SecondaryProvider();
  public final Supplier<MessageTypeAlt> provider;

  public SecondaryProvider() {
    RecordingBuilderAlt builder = new RecordingBuilderAlt();
    provider = ProviderUtil.wrapProvider(new n0_2<>(builder));
  }

  @Override
  public final Object get() {
    return provider.get();
  }
}
