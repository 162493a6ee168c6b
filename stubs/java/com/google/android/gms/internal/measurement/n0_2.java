// Stand-in for Guava's Suppliers.ofInstance as shaded into Play services measurement (not served),
// under its R8 name: app/config/ClientProvider wraps its flag set in it.
package com.google.android.gms.internal.measurement;

import app.config.Supplier;

public final class n0_2<T> implements Supplier<T> {
    private final T instance;

    public n0_2(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }
}
