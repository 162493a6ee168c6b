// Stand-in for Guava's UnmodifiableListIterator as shaded into Play services measurement (not served),
// under the name app/config/ListItr gives it: a list iterator that changes nothing.
package app.config;

import java.util.ListIterator;

public abstract class UnmodifiableListIterator<E> implements ListIterator<E> {
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(E e) {
        throw new UnsupportedOperationException();
    }
}
