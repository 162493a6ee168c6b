/*
 * A MeasurementClient task that asks the owner's service for the maximum user properties under a
 * name, with the answer delivered to the given callback.
 */
package app.config;

public final class UserPropertyTask extends MeasurementClient.Task {
    public final BlockingBundleResult callback;
    public final String name;
    public final MeasurementClient owner;

    public UserPropertyTask(MeasurementClient owner, String name, BlockingBundleResult callback) {
        // Qualified call to the inner Task constructor; true is passed unchanged.
        owner.super(true);
        this.owner = owner;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        this.owner.service.getMaxUserProperties(this.name, this.callback);
    }

    /**
     * On failure the callback still receives a result, null, so it is answered even when the
     * request fails.
     */
    @Override
    public final void onFailure() {
        this.callback.onBundleReceived(null);
    }
}
