/*
 * Queues a client task that reports the current screen to the client's measurement service. The
 * activity is wrapped with ObjectWrapper, and the screen name, screen class and inherited
 * timestamp are passed along.
 */
package app.config;

import android.app.Activity;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class ScreenViewTask extends MeasurementClient.Task {
    public final MeasurementClient owner;
    public final Activity activity;
    public final String screenClass;
    public final String screenName;

    /**
     * Note the argument order: name is the screen name and cls the screen class, which execute
     * passes in that order.
     */
    public ScreenViewTask(MeasurementClient client, Activity activity, String name, String cls) {
        client.super(true);
        this.owner = client;
        this.activity = activity;
        this.screenName = name;
        this.screenClass = cls;
    }

    @Override
    public final void execute() {
        MeasurementService service = this.owner.service;
        service.setCurrentScreen(ObjectWrapper.wrap(this.activity), this.screenName, this.screenClass, this.timestamp);
    }
}
