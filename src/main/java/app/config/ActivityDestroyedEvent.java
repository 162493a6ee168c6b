/*
 * Task that, when run, forwards an activity-destroyed notification to the enclosing client's
 * measurement service, wrapping the Activity with ObjectWrapper and passing the task's timestamp.
 */
package app.config;

import android.app.Activity;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class ActivityDestroyedEvent extends MeasurementClient.Task {
    public final Activity activity;
    public final MeasurementClient.LifecycleCallbacks owner;

    public ActivityDestroyedEvent(MeasurementClient.LifecycleCallbacks owner, Activity activity) {
        // The qualified super call ties this task to the owner's outer MeasurementClient instance.
        owner.this$0.super(true);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.owner.this$0.service.onActivityDestroyed(ObjectWrapper.wrap(this.activity), this.timestamp);
    }
}
