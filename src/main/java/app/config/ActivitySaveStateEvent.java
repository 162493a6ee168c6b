/*
 * Task that, when run, hands a save-instance-state notification to the enclosing client's
 * measurement service, together with the wrapped Activity, the BundleReceiver listener and the
 * task's timestamp.
 */
package app.config;

import android.app.Activity;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class ActivitySaveStateEvent extends MeasurementClient.Task {
    public final Activity activity;
    public final MeasurementClient.LifecycleCallbacks owner;
    public final BundleReceiver listener;

    public ActivitySaveStateEvent(MeasurementClient.LifecycleCallbacks owner, Activity activity, BundleReceiver listener) {
        owner.this$0.super(true);
        this.owner = owner;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        MeasurementService service = this.owner.this$0.service;
        Activity activity = this.activity;
        // The listener is passed to the service unchanged, alongside the wrapped activity and the
        // timestamp taken by the Task base.
        service.onActivitySaveInstanceState(ObjectWrapper.wrap(activity), this.listener, this.timestamp);
    }
}
