/*
 * Holds one shared supplier of EntryFlags, built at class load by wrapping an EntryFlagsImpl in
 * n0_2 and then in ProviderUtil.wrapProvider; get forwards to that chain.
 */
package app.config;

public final class EntrySupplier implements Supplier<EntryFlags> {
    /**
     * Not final, so it can be replaced, and readers of INSTANCE see its current value.
     */
    public static EntrySupplier INSTANCE = new EntrySupplier();
    public final Supplier<EntryFlags> supplier;

    public EntrySupplier() {
        EntryFlagsImpl source = new EntryFlagsImpl();
        com.google.android.gms.internal.measurement.n0_2 memoized = new com.google.android.gms.internal.measurement.n0_2<>(source);
        this.supplier = ProviderUtil.wrapProvider(memoized);
    }

    @Override
    public final EntryFlags get() {
        return supplier.get();
    }
}
