/*
 * Pushes a client's per-type boost table to the native Boost API and can restore every type to its
 * default level. applyBoost returns -1 in three cases: the static binding is unset, the client is
 * not dirty, or the native library did not load (Boost.a). Otherwise it walks the 11 types. It
 * converts each stored value through BoostLevels.levels and skips entries whose timeout or value
 * is still the 64532198 sentinel. Types 8 and 9 send the process id in place of the timeout and
 * arm a BoostReleaseHandler that restores their default after the requested delay.
 * releaseAllBoosts drops every boost and then re-requests each type's default level.
 */
package app.perf;

import com.samsung.sdk.sperf.Boost;

import view.PlaylistVideo;

public class BoostManager {
    public static ChannelListBindingBase sperf;
    public static int cachedPid;
    public static BoostManager instance;

    static {
        // -1 means the pid has not been read yet, and myPid fills it in on first use.
        BoostManager.cachedPid = -1;
    }

    public int applyBoost(BoostClient client) {
        if (BoostManager.sperf == null) {
            PerfLog.log("SPerf has not initialized");
            return -1;
        }
        boolean hasCustomParams;
        BoostTable customParams;
        // A client that was never dirtied counts as having no table, so the method returns -1 even
        // if a table exists.
        if (!client.dirty) {
            hasCustomParams = false;
        }
        else {
            hasCustomParams = true;
        }
        if (hasCustomParams) {
            customParams = client.table;
        }
        else {
            customParams = null;
        }
        if (customParams == null) {
            PerfLog.log("CustomParams is not initialized");
            return -1;
        }
        // The session id is assigned once, on the first apply. It is assigned while holding the
        // shared binding's lock so that concurrent callers get distinct ids.
        if (customParams.sessionId == -1) {
            final ChannelListBindingBase sperf = BoostManager.sperf;
            synchronized (sperf) {
                customParams.sessionId = ChannelListBindingBase.nextSessionId++;
            }
        }
        if (!Boost.a) {
            PerfLog.log("ERR : Native Library load Fail... request boost not available");
            return -1;
        }
        for (int customType = 0; customType < 11; ++customType) {
            // If BoostLevels.config is null, customValue stays -1 and the request still goes out
            // with that value, provided the timeout is set.
            int customValue = -1;
            if (BoostLevels.config != null) {
                if (customType >= 0 && customType < 11) {
                    final PlaylistVideo level = BoostLevels.levels[customType];
                    int value;
                    if (customType >= 0 && customType < 11) {
                        value = customParams.boostValues[customType];
                    }
                    else {
                        value = 64532198;
                    }
                    customValue = level.levelFor(value);
                }
                else {
                    customValue = -1;
                }
            }
            int customTimeouts;
            if (customType >= 0 && customType < 11) {
                customTimeouts = customParams.boostTimeouts[customType];
            }
            else {
                customTimeouts = 64532198;
            }
            // This skips types that were never updated. For example, after updateBoost(2, v, 500)
            // alone, every type except 2 still carries the sentinel timeout and is skipped.
            if (customValue == 64532198 || customTimeouts == 64532198) {
                continue;
            }
            // 99999999 becomes -1. For types 8 and 9 a timeout of -1 also means no delayed release
            // is scheduled.
            if (customTimeouts == 99999999) {
                customTimeouts = -1;
            }
            PerfLog.log("acquire boost - type : " + customType + "   value : " + customValue + "   timeouts : " + customTimeouts);
            // Extended types use the process id as timeout and schedule their release handler.
            if (BoostClient.isExtendedType(customType) == 1) {
                // Example: type 8 with timeout 3000 makes the native call with the pid as its
                // third argument, and the handler posts message 15067 after 3000 ms, which runs
                // its restore.
                final int requestedTimeout = customTimeouts;
                customTimeouts = myPid();
                if (ChannelListBindingBase.releaseHandlers != null) {
                    final BoostReleaseHandler boostReleaseHandler = ChannelListBindingBase.releaseHandlers.get(customType);
                    // Clearing any pending release first ensures that only the latest request's
                    // timer fires.
                    boostReleaseHandler.removeMessages(15067);
                    if (requestedTimeout != -1) {
                        boostReleaseHandler.sendEmptyMessageDelayed(15067, requestedTimeout);
                    }
                }
            }
            Boost.requestBoost(customType, customValue, customTimeouts);
        }
        return 0;
    }
    
    /**
     * Returns -1 after logging if the binding, levelControl, or the native library is missing.
     * Otherwise it returns 0.
     */
    public int releaseAllBoosts() {
        int result = -1;
        if (BoostManager.sperf == null) {
            PerfLog.log("SPerf has not initialized");
        } else if (ChannelListBindingBase.levelControl == null) {
            PerfLog.log("ERROR : BoostLevelControl Should be initialized");
        } else if (!Boost.a) {
            PerfLog.log("ERR : Native Library load Fail... request boost not available");
        } else {
            Boost.releaseBoost();
            PerfLog.log("release all boost");
            // After the global release, each type with a non-sentinel default is re-requested at
            // that default. Types 8 and 9 pass the pid and all other types pass 0.
            for (int type = 0; type < 11; ++type) {
                final PlaylistVideo level = (type >= 0 && type < 11) ? BoostLevels.levels[type] : null;
                if (level != null) {
                    final int defaultLevel = level.defaultLevel;
                    if (defaultLevel != 64532198) {
                        final int level2 = BoostLevels.toValue(defaultLevel, type);
                        if (BoostClient.isExtendedType(type) == 1) {
                            Boost.requestBoost(type, level2, myPid());
                        } else {
                            Boost.requestBoost(type, level2, 0);
                        }
                    }
                }
            }
            result = 0;
        }
        return result;
    }
    
    /**
     * Reads the process id once and caches it in a static field for later calls.
     */
    public static int myPid() {
        if (BoostManager.cachedPid < 0) {
            BoostManager.cachedPid = android.os.Process.myPid();
        }
        return BoostManager.cachedPid;
    }
}
