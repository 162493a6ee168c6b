package app.config;

import java.util.Iterator;

/** Iterable that always hands out the shared {@link EmptyIterators#EMPTY_ITERATOR}. */
public final class EmptyIterable implements Iterable<Object> {
    /**
     * Every call returns the same shared iterator, and none is allocated.
     */
    @Override
    public final Iterator<Object> iterator() {
        return EmptyIterators.EMPTY_ITERATOR;
    }
}
