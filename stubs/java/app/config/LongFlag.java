// Stand-in for the Play services Phenotype long flag (play-services-measurement is not served), under
// the name app/config/FlagBuilder gives it.
package app.config;

public final class LongFlag extends ConfigFlag<Long> {
    public LongFlag(FlagBuilder flagBuilder, String key, long def) {
        super(flagBuilder, key, def, true, null);
    }

    @Override
    public Long parse(Object value) {
        if (value instanceof Long) {
            return (Long) value;
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
