/*
 * List view of a CompactImmutableMap's entries, read from its flat keysAndValues array where pair
 * i sits at slots 2i and 2i+1.
 */
package app.config;

import java.util.AbstractMap;

import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.measurement.w0_2;

public final class EntrySetView extends w0_2 {
    public final CompactImmutableMap map;

    public EntrySetView(CompactImmutableMap map) {
        this.map = map;
    }

    @Override
    public final Object get(int i) {
        // i is checked against the map size before indexing; e.g. i 2 reads the key from slot 4
        // and the value from slot 5.
        k0_2.a(i, this.map.size);
        Object[] keysAndValues = this.map.keysAndValues;
        int keyIndex = i * 2;
        return new AbstractMap.SimpleImmutableEntry<>(keysAndValues[keyIndex], keysAndValues[keyIndex + 1]);
    }

    @Override
    public final int size() {
        return this.map.size;
    }

    @Override
    public final boolean i() {
        return true;
    }
}
