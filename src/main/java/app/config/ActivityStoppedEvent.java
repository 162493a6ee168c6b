/*
 * Task that, when run, forwards an activity-stopped notification to the enclosing client's
 * measurement service, with the Activity wrapped by ObjectWrapper and the task's timestamp.
 */
package app.config;

import android.app.Activity;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class ActivityStoppedEvent extends MeasurementClient.Task {
    public final Activity activity;
    public final MeasurementClient.LifecycleCallbacks owner;

    public ActivityStoppedEvent(MeasurementClient.LifecycleCallbacks owner, Activity activity) {
        owner.this$0.super(true);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.owner.this$0.service.onActivityStopped(ObjectWrapper.wrap(this.activity), this.timestamp);
    }
}
