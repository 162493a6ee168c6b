/*
 * Records once whether the device runs below API level N.
 */
package app.config;

import android.os.Build;

public class BuildChecks {
    /**
     * Computed at class initialisation; volatile, so a later reassignment is seen by every thread.
     */
    public static volatile boolean isPreNougat = !isAtLeastNougat();

    public static boolean isAtLeastNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
