/*
 * Configuration flag whose parse keeps String values and maps any other stored value to null.
 */
package app.config;

public final class StringFlag extends ConfigFlag {
    public StringFlag(FlagBuilder flagBuilder, String key, String def) {
        super(flagBuilder, key, def, true, null);
    }

    @Override
    public final Object parse(Object obj) {
        if (obj instanceof String) {
            return (String) obj;
        }
        return null;
    }
}
