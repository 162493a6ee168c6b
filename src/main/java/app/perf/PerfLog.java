/*
 * Logs at info level under the PERFSDK tag only when the static flag is set, and the flag starts
 * false.
 */
package app.perf;

import android.util.Log;

public class PerfLog {
    public static boolean enabled;
    static {
        PerfLog.enabled = false;
    }

    public static void log(final String message) {
        if (PerfLog.enabled) {
            Log.i("PERFSDK", message);
        }
    }
}
