// Stand-in for the Play services measurement bundle-receiver base (play-services-measurement is not
// served), under the name app/config gives it.
package app.config;

public abstract class BundleReceiverStub implements BundleReceiver {
}
