// Stand-in for protobuf-lite's read-only iterator of an unmodifiable string list as shaded into Play
// services measurement (not served), under the name app/config/ReadOnlyList gives it.
package app.config;

import java.util.Iterator;

public final class ReadOnlyIterator implements Iterator<String> {
    private final Iterator<String> iterator;

    public ReadOnlyIterator(ReadOnlyList list) {
        this.iterator = list.delegate.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public String next() {
        return iterator.next();
    }
}
