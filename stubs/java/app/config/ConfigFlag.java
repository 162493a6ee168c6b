// Stand-in for the Play services Phenotype flag base (play-services-measurement is not served), under
// the name app/config gives it: with no Phenotype service on this host, a flag keeps its default value.
package app.config;

public abstract class ConfigFlag<T> {
    public static final Object LOCK = new Object();
    public final FlagBuilder builder;
    public final String name;
    public final T defaultValue;

    public ConfigFlag(FlagBuilder builder, String name, T defaultValue, boolean prefixed, Object extra) {
        this.builder = builder;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public final T get() {
        return defaultValue;
    }

    public abstract T parse(Object value);
}
