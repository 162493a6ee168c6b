/*
 * Defines two long flags under the measurement Phenotype URI and reports the per-iteration bundle
 * limit through getValue.
 */
package app.config;

public final class BundleFlags implements LongFlagSource {
    public static final ConfigFlag<Long> MAX_BUNDLES_PER_ITERATION;

    static {
        FlagBuilder flagBuilder = new FlagBuilder(PhenotypeUris.buildUri("com.google.android.gms.measurement"));
        // The returned flag is discarded; only the flag stored in MAX_BUNDLES_PER_ITERATION is
        // read.
        flagBuilder.defineLong("measurement.id.max_bundles_per_iteration", 0L);
        MAX_BUNDLES_PER_ITERATION = flagBuilder.defineLong("measurement.max_bundles_per_iteration", 2L);
    }

    @Override
    public final long getValue() {
        return MAX_BUNDLES_PER_ITERATION.get().longValue();
    }
}
