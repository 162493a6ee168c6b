/*
 * Keeps one shared instance whose constructor wraps an n0_2 built on a RecordingBuilder through
 * ProviderUtil.wrapProvider; get forwards to that supplier.
 */
package app.config;

import com.google.android.gms.internal.measurement.n0_2;

public final class MessageProvider implements Supplier {
  public static MessageProvider instance = new MessageProvider();
  public final Supplier<MessageType> provider;

  public MessageProvider() {
    RecordingBuilder builder = new RecordingBuilder();
    provider = ProviderUtil.wrapProvider(new n0_2<>(builder));
  }

  @Override
  public final Object get() {
    return provider.get();
  }
}
