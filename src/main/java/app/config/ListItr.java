/*
 * Two-way cursor over a w0_2 list: cursor is the index that next returns, and previous steps back
 * first and then returns that element. The list's size is captured once at construction, so
 * hasNext keeps using that value even if the list later changes size.
 */
package app.config;

import java.util.NoSuchElementException;

public final class ListItr extends UnmodifiableListIterator {
    public final com.google.android.gms.internal.measurement.w0_2 list;
    public int cursor;
    public final int size;

    /**
     * The size parameter is the starting cursor and is passed to k0_2.m along with the list's real
     * size; for example, a start of 2 on a 5-element list makes next return element 2.
     */
    public ListItr(com.google.android.gms.internal.measurement.w0_2 list, int size) {
        this.size = list.size();
        com.google.android.gms.internal.measurement.k0_2.m(size, this.size);
        this.cursor = size;
        this.list = list;
    }

    @Override
    public final boolean hasNext() {
        return cursor < size;
    }

    @Override
    public final boolean hasPrevious() {
        return cursor > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int i = cursor;
            cursor = i + 1;
            return list.get(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return cursor;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int i = cursor - 1;
            cursor = i;
            return list.get(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        // Returns -1 at the start of the list, as ListIterator requires.
        return cursor - 1;
    }
}
