/*
 * Serves a shared FlagCheck: a DefaultFlagCheck is wrapped in n0_2 and then by
 * ProviderUtil.wrapProvider, and get reads through that supplier.
 */
package app.config;

public final class CheckFlagHolder implements Supplier<FlagCheck> {
    public static CheckFlagHolder INSTANCE = new CheckFlagHolder();

    public final Supplier<FlagCheck> supplier = ProviderUtil.wrapProvider(new com.google.android.gms.internal.measurement.n0_2<>(new DefaultFlagCheck()));

    @Override
    public final FlagCheck get() {
        return supplier.get();
    }
}
