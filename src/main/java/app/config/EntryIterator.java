/*
 * Wraps a map-entry iterator so that entries holding a LazyValue come back wrapped in a LazyEntry;
 * other entries pass through unchanged.
 */
package app.config;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator<K> implements Iterator {
    public Iterator<Map.Entry<K, Object>> iterator;

    public EntryIterator(Iterator<Map.Entry<K, Object>> iterator) {
        this.iterator = iterator;
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        Map.Entry entry = this.iterator.next();
        // Only LazyValue entries are wrapped, and removal still goes to the underlying iterator.
        return entry.getValue() instanceof LazyValue ? new LazyEntry<>(entry, null) : entry;
    }

    @Override
    public final void remove() {
        this.iterator.remove();
    }
}
