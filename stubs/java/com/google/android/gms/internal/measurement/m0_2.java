// Stand-in for Guava's serializable memoizing supplier as shaded into Play services measurement (not
// served), under its R8 name: app/config/ProviderUtil wraps a delegate in it.
package com.google.android.gms.internal.measurement;

import java.io.Serializable;

import app.config.Supplier;

public final class m0_2<T> implements Supplier<T>, Serializable {
    private final Supplier<T> delegate;
    private transient volatile boolean initialized;
    private transient T value;

    public m0_2(Supplier<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = delegate.get();
                    initialized = true;
                }
            }
        }
        return value;
    }
}
