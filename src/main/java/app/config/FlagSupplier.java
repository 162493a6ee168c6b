/*
 * Same shape as EntrySupplier but for Toggles2: a Toggles2Impl is wrapped in n0_2 and then in
 * ProviderUtil.wrapProvider at class load, and get forwards to the result.
 */
package app.config;

public final class FlagSupplier implements Supplier<Toggles2> {
    public static FlagSupplier INSTANCE = new FlagSupplier();
    public final Supplier<Toggles2> supplier;

    public FlagSupplier() {
        Toggles2Impl source = new Toggles2Impl();
        com.google.android.gms.internal.measurement.n0_2 memoized = new com.google.android.gms.internal.measurement.n0_2<>(source);
        this.supplier = ProviderUtil.wrapProvider(memoized);
    }
    /**
     * Reads INSTANCE on each call, so it asks the current supplier for its Toggles2 and returns
     * that object's isEnabled.
     */
    public static boolean isFlagEnabled() {
        return INSTANCE.get().isEnabled();
    }

    @Override
    public final Toggles2 get() {
        return supplier.get();
    }
}
