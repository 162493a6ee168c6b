// Stand-in for Guava's ImmutableList as shaded into Play services measurement (not served), under its
// R8 name: the base app/config/SubList, ListItr and ImmutableArrayMap extend or walk. e() is the backing
// array (none by default), g() and h() its bounds, i() whether the list is a partial view, k() subList.
package com.google.android.gms.internal.measurement;

import java.util.AbstractList;
import java.util.List;
import java.util.ListIterator;

import app.config.ListItr;
import app.config.SubList;

public abstract class w0_2<E> extends AbstractList<E> {
    public Object[] e() {
        return null;
    }

    public int g() {
        throw new UnsupportedOperationException();
    }

    public int h() {
        throw new UnsupportedOperationException();
    }

    public abstract boolean i();

    public w0_2<E> k(int start, int end) {
        k0_2.j(start, end, size());
        return end - start == size() ? this : new SubList(this, start, end - start);
    }

    @Override
    public List<E> subList(int start, int end) {
        return k(start, end);
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return new ListItr(this, index);
    }
}
