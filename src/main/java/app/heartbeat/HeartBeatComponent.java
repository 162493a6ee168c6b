/*
 * Singleton component factory that builds a DefaultHeartBeatController from the Context supplied
 * by the Firebase component container.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class HeartBeatComponent implements ComponentFactory {
    public static final HeartBeatComponent instance = new HeartBeatComponent();

    @Override
    public Object create(ComponentContainer container) {
        return new DefaultHeartBeatController(container.get(Context.class));
    }
}
