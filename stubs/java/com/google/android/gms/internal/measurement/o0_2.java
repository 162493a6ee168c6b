// Stand-in for Guava's non-serializable memoizing supplier as shaded into Play services measurement
// (not served), under its R8 name: app/config/ProviderUtil wraps a delegate in it; the delegate is
// dropped once its value is read.
package com.google.android.gms.internal.measurement;

import app.config.Supplier;

public final class o0_2<T> implements Supplier<T> {
    private volatile Supplier<T> delegate;
    private T value;

    public o0_2(Supplier<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T get() {
        if (delegate != null) {
            synchronized (this) {
                if (delegate != null) {
                    value = delegate.get();
                    delegate = null;
                }
            }
        }
        return value;
    }
}
