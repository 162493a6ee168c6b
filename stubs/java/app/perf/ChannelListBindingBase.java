// Stand-in for the Samsung performance SDK's manager (not served), under the name app/perf gives it:
// obtain hands out the one instance, setBoost records a request in the client's table.
package app.perf;

import android.util.SparseArray;

public class ChannelListBindingBase {
    public static int nextSessionId;
    public static SparseArray<BoostReleaseHandler> releaseHandlers;
    public static Object levelControl;
    private static ChannelListBindingBase instance;

    public static synchronized ChannelListBindingBase obtain(Object context) {
        if (instance == null) {
            instance = new ChannelListBindingBase();
        }
        return instance;
    }

    public int setBoost(int type, int level, int timeouts, BoostTable table) {
        return table.updateBoost(type, level, timeouts);
    }
}
