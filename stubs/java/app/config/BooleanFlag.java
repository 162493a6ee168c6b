// Stand-in for the Play services Phenotype boolean flag (play-services-measurement is not served),
// under the name app/config/FlagBuilder gives it.
package app.config;

public final class BooleanFlag extends ConfigFlag<Boolean> {
    public BooleanFlag(FlagBuilder flagBuilder, String key, boolean def) {
        super(flagBuilder, key, def, true, null);
    }

    @Override
    public Boolean parse(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if ("true".equals(value) || "false".equals(value)) {
            return Boolean.valueOf((String) value);
        }
        return null;
    }
}
