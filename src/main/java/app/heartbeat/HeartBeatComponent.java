package app.heartbeat;

import android.content.Context;

/**
 * Stateless factory that builds a DefaultHeartBeatController from the container's Context.
 */
public final class HeartBeatComponent implements x8.e_2 {
    public static final HeartBeatComponent instance = new HeartBeatComponent();

    @Override
    public Object a(x8.d_2 container) {
        return new DefaultHeartBeatController(container.a(Context.class));
    }
}
