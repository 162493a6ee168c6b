/*
 * Exposes two attribution-cache settings through LongFlags: isEnabled reads the cache switch and
 * getValue reads the cache lifetime. Both flags are defined once, at class load, under the
 * measurement phenotype URI, and each call reads its flag again through get.
 */
package app.config;

public final class AttributionFlags implements LongFlags {
    public static final ConfigFlag<Boolean> cacheEnabled;
    public static final ConfigFlag<Long> cacheTtl;

    static {
        // Both flags come from one builder, so they resolve against the same URI returned by
        // PhenotypeUris.buildUri.
        FlagBuilder builder = new FlagBuilder(PhenotypeUris.buildUri("com.google.android.gms.measurement"));
        cacheEnabled = builder.defineBoolean("measurement.sdk.attribution.cache", true);
        cacheTtl = builder.defineLong("measurement.sdk.attribution.cache.ttl", 604800000L);
    }

    @Override
    public final boolean isEnabled() {
        return cacheEnabled.get().booleanValue();
    }

    @Override
    public final long getValue() {
        return cacheTtl.get().longValue();
    }
}
