// Stand-in for the Samsung performance SDK's level configuration (not served), under the name app/perf
// gives it: no device configuration is loaded, so each type has no level entry.
package app.perf;

import view.PlaylistVideo;

public class BoostLevels {
    public static Object config;
    public static final PlaylistVideo[] levels = new PlaylistVideo[11];

    public static int toValue(int level, int type) {
        return level;
    }
}
