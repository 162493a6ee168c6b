/*
 * Asks for the current screen name. run passes the blocking callback to the client's service, and
 * reportNullResult hands that same callback null.
 */
package app.config;

public final class ScreenNameRequest extends MeasurementClient.ScreenNameBase {
    public final BlockingBundleResult callback;
    public final MeasurementClient service;

    public ScreenNameRequest(MeasurementClient client, BlockingBundleResult blockingBundleResult) {
        // The qualified super call is needed because ScreenNameBase is an inner class of
        // MeasurementClient.
        client.super(true);
        this.service = client;
        this.callback = blockingBundleResult;
    }

    @Override
    public final void reportNullResult() {
        this.callback.onBundleReceived(null);
    }

    @Override
    public final void run() {
        this.service.service.getCurrentScreenName(this.callback);
    }
}
