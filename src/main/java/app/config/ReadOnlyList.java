/*
 * Presents a RawList as a List of String by forwarding reads and size to the wrapped list and
 * casting each element in get. add, set and remove are not overridden, so AbstractList throws
 * UnsupportedOperationException for them, and writeTo throws as well.
 */
package app.config;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class ReadOnlyList extends AbstractList<String> implements RawList, RandomAccess {
    public final RawList delegate;

    public ReadOnlyList(RawList delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object getRaw(int index) {
        return delegate.getRaw(index);
    }

    @Override
    public final List<?> getUnderlyingList() {
        return delegate.getUnderlyingList();
    }

    @Override
    public final String get(int index) {
        // A non-String element in the delegate causes a ClassCastException here.
        return (String) delegate.get(index);
    }

    @Override
    public final Iterator<String> iterator() {
        // Each call creates a new ReadOnlyIterator bound to this wrapper.
        return new ReadOnlyIterator(this);
    }

    @Override
    public final ListIterator<String> listIterator(int index) {
        return new ReadOnlyListIterator(this, index);
    }

    @Override
    public final int size() {
        return delegate.size();
    }

    @Override
    public final void writeTo(ByteSequence bytes) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final RawList mutableCopy() {
        // Returns this same wrapper rather than a new list.
        return this;
    }
}
