package app.config;

/**
 * Task that asks the measurement service for the cached app instance id and hands the
 * result to a listener.
 */
public final class GetAppInstanceIdTask extends MeasurementClient.ClientTask {
    public final MeasurementClient owner;
    public final BlockingBundleResult listener;

    public GetAppInstanceIdTask(MeasurementClient owner, BlockingBundleResult listener) {
        // ClientTask is an inner class of MeasurementClient, so it is constructed on the owner
        // instance.
        owner.super(true);
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        this.owner.service.getCachedAppInstanceId(this.listener);
    }

    /**
     * Delivering null sets received and wakes the waiter, so waitForBundle or waitForString
     * returns null without waiting for the timeout.
     */
    @Override
    public final void onFailure() {
        this.listener.onBundleReceived(null);
    }
}
