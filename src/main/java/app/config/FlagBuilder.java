/*
 * Creates typed configuration flags that share one Uri; each define method returns a new long,
 * string or boolean flag bound to this builder, the given flag name and its default value.
 */
package app.config;

import android.net.Uri;

public final class FlagBuilder {
    public final Uri uri;

    public FlagBuilder(Uri uri) {
        this.uri = uri;
    }

    /**
     * A new flag object is created on every call, even when the same name has been defined before.
     */
    public final ConfigFlag<Long> defineLong(String flagName, long longValue) {
        Object lock = ConfigFlag.LOCK;
        return new LongFlag(this, flagName, longValue);
    }

    public final ConfigFlag<String> defineString(String flagName, String stringValue) {
        Object lock = ConfigFlag.LOCK;
        return new StringFlag(this, flagName, stringValue);
    }

    public final ConfigFlag<Boolean> defineBoolean(String flagName, boolean booleanValue) {
        Object lock = ConfigFlag.LOCK;
        return new BooleanFlag(this, flagName, booleanValue);
    }
}
