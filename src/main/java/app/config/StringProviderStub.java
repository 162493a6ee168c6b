/*
 * Binder proxy for the IStringProvider interface, built by passing its descriptor to BaseProxy.
 */
package app.config;

import android.os.IBinder;

import ipc.BaseProxy;

public final class StringProviderStub extends BaseProxy implements StringProvider {
    public StringProviderStub(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.api.internal.IStringProvider", 3);
    }
}
