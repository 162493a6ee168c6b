package app.config;

/**
 * Task that reports the start of an ad unit exposure to the measurement service.
 */
public final class BeginAdExposureTask extends MeasurementClient.ClientTask {
    public final MeasurementClient owner;
    public final String adUnitId;

    public BeginAdExposureTask(MeasurementClient owner, String adUnitId) {
        // ClientTask is an inner class of MeasurementClient, so its constructor must be called on
        // the owner instance.
        owner.super(true);
        this.owner = owner;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void execute() {
        this.owner.service.beginAdUnitExposure(this.adUnitId, this.timestamp);
    }
}
