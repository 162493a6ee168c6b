/*
 * A task queued on a MeasurementClient that, when run, sends one health-log entry carrying the
 * given name and payload through the owner's MeasurementService.
 */
package app.config;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class HealthLogTask extends MeasurementClient.Task {
    public final String name;
    public final Object payload;
    public final MeasurementClient owner;


    public HealthLogTask(MeasurementClient owner, String name, Object payload) {
        // A qualified superclass call is needed because Task is an inner class of
        // MeasurementClient; false is passed to Task's constructor unchanged.
        owner.super(false);
        this.owner = owner;
        this.name = name;
        this.payload = payload;
    }

    @Override
    public final void execute() {
        MeasurementService service = owner.service;
        String str = name;
        Object payload = this.payload;
        // The payload is wrapped with ObjectWrapper, and the two remaining object slots get
        // wrapped nulls.
        service.logHealthData(5, str, ObjectWrapper.wrap(payload), ObjectWrapper.wrap(null), ObjectWrapper.wrap(null));
    }
}
