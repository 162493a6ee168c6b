/*
 * Read-only list over every other slot of a table, starting at offset, so element i is table[2i +
 * offset].
 */
package app.config;

import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.measurement.w0_2;

public final class ImmutableArrayMap extends w0_2<Object> {
    public final transient Object[] table;
    public final transient int offset;
    public final transient int size;

    public ImmutableArrayMap(Object[] table, int offset, int size) {
        this.table = table;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final Object get(int i) {
        // i is checked against size first; e.g. with offset 1, i 2 reads slot 5.
        k0_2.a(i, this.size);
        return this.table[(i * 2) + this.offset];
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean i() {
        return true;
    }
}
