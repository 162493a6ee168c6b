// Stand-in for protobuf-lite's read-only list iterator of an unmodifiable string list as shaded into
// Play services measurement (not served), under the name app/config/ReadOnlyList gives it.
package app.config;

import java.util.ListIterator;

public final class ReadOnlyListIterator extends UnmodifiableListIterator<String> {
    private final ListIterator<String> iterator;

    public ReadOnlyListIterator(ReadOnlyList list, int index) {
        this.iterator = list.delegate.listIterator(index);
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public String next() {
        return iterator.next();
    }

    @Override
    public boolean hasPrevious() {
        return iterator.hasPrevious();
    }

    @Override
    public String previous() {
        return iterator.previous();
    }

    @Override
    public int nextIndex() {
        return iterator.nextIndex();
    }

    @Override
    public int previousIndex() {
        return iterator.previousIndex();
    }
}
