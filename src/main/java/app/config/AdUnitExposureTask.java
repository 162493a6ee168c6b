/*
 * Queues a client task that ends the exposure of one ad unit on the client's measurement service.
 * The task passes along the inherited elapsedRealtime value.
 */
package app.config;

public final class AdUnitExposureTask extends MeasurementClient.Task {
    public final MeasurementClient owner;
    public final String adUnitId;

    public AdUnitExposureTask(MeasurementClient client, String str) {
        client.super(true);
        this.owner = client;
        this.adUnitId = str;
    }

    @Override
    public final void execute() {
        // Runs when the client executes the task, using the ad unit id captured at construction.
        this.owner.service.endAdUnitExposure(this.adUnitId, elapsedRealtime);
    }
}
