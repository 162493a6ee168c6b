/*
 * Serves a shared FlagPredicate: a DefaultFlagPredicate is wrapped in n0_2 and then by
 * ProviderUtil.wrapProvider, and get reads through it.
 */
package app.config;

public final class PredicateFlagHolder implements Supplier<FlagPredicate> {
    public static PredicateFlagHolder INSTANCE = new PredicateFlagHolder();

    public final Supplier<FlagPredicate> supplier = ProviderUtil.wrapProvider(new com.google.android.gms.internal.measurement.n0_2<>(new DefaultFlagPredicate()));

    @Override
    public final FlagPredicate get() {
        return supplier.get();
    }
}
