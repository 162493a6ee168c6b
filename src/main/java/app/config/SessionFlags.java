/*
 * Defines three boolean session flags, each defaulting to true, under the measurement Phenotype
 * URI. Only the check-on-reset flag is exposed, through get, while isEnabled always returns true.
 */
package app.config;

public final class SessionFlags implements SessionCheckFlags {
    public static final ConfigFlag<Boolean> checkOnReset;

    static {
        FlagBuilder flagBuilder = new FlagBuilder(PhenotypeUris.buildUri("com.google.android.gms.measurement"));
        checkOnReset = flagBuilder.defineBoolean("measurement.client.sessions.check_on_reset_and_enable2", true);
        // This flag and the next are defined but not kept, so nothing here reads them.
        flagBuilder.defineBoolean("measurement.client.sessions.check_on_startup", true);
        flagBuilder.defineBoolean("measurement.client.sessions.start_session_before_view_screen", true);
    }

    @Override
    public final boolean get() {
        return checkOnReset.get().booleanValue();
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }
}
