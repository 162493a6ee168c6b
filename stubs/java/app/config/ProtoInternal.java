// Stand-in for protobuf-lite's Internal helpers as shaded into Play services measurement (not served),
// under the name app/config gives them: the charset and the hashes its lists use.
package app.config;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class ProtoInternal {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    public static int hashBoolean(boolean value) {
        return value ? 1231 : 1237;
    }

    public static int hashLong(long value) {
        return (int) (value ^ (value >>> 32));
    }
}
