// Stand-in for protobuf-lite's empty iterator as shaded into Play services measurement (not served),
// under the name app/config/EmptyIterators gives it.
package app.config;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class EmptyIterator implements Iterator<Object> {
    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
