/*
 * A Handler on the main looper, bound to one boost type. When it receives message 15067, which
 * BoostManager.applyBoost posts for types 8 and 9 after the requested delay, run puts the type
 * back to its default level. If the type has no default, run releases it instead. It also
 * implements Runnable, so it can be posted directly.
 */
package app.perf;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.samsung.sdk.sperf.Boost;

import view.PlaylistVideo;

public class BoostReleaseHandler extends Handler implements Runnable {
    public ChannelListBindingBase sperf = null;
    /**
     * The sentinel stays in place until the constructor stores the real type.
     */
    public int boostType = 64532198;


    @Override
    public void run() {
        int type = boostType;
        int pid = BoostManager.myPid();

        if (ChannelListBindingBase.levelControl == null) {
            PerfLog.log("ERROR : BoostLevelControl Should be initialized");
            return;
        }

        String log = "";
        if (!Boost.a) {
            PerfLog.log("ERR : Native Library load Fail... request boost not available");
            return;
        }

        // A type outside 0 to 10, or one with no level entry, returns without any native call.
        final PlaylistVideo boostLevel = (type >= 0 && type < 11) ? BoostLevels.levels[type] : null;

        if (boostLevel == null)
            return;
        int defaultLevel = boostLevel.defaultLevel;
        if (defaultLevel == 64532198) {
            // No default level left for this type: release it.
            Boost.releaseBoost(type);
        }
        else {
            int value = BoostLevels.toValue(defaultLevel, type);
            // A negative pid falls back to a timeout of 0, and otherwise the pid is passed as the
            // third argument, as applyBoost does.
            if (pid < 0) {
                Boost.requestBoost(type, value, 0);
            }
            else {
                Boost.requestBoost(type, value, pid);
            }
        }
        log = "release all boost";
        PerfLog.log(log);
    }

    public BoostReleaseHandler(Context context,
                        ChannelListBindingBase sperf,
                        int type) {
        // Binding to the main looper means run executes on the main thread when triggered by a
        // message.
        super(context.getMainLooper());
        this.sperf = sperf;
        this.boostType = type;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        if (msg.what == 15067) {
            this.run();
        }
    }
}
