/*
 * Immutable set with exactly one element whose hash is cached lazily in a field where 0 means not
 * yet computed. Membership is equality with the element, and iteration uses a
 * SingleElementIterator. c copies the element into an array, and toString renders it in square
 * brackets.
 */
package app.config;

import java.util.Iterator;
import java.util.Objects;

import com.google.android.gms.internal.measurement.w0_2;
import com.google.android.gms.internal.measurement.y0_2;

import text.StringSizes;

public final class SingletonImmutableSet<E> extends y0_2<E> {
    public final transient E element;
    public transient int hash;

    public SingletonImmutableSet(E e) {
        // The public single-argument constructor rejects a null element.
        Objects.requireNonNull(e);
        this.element = e;
    }

    @Override
    public final boolean contains(Object object) {
        return this.element.equals(object);
    }

    @Override
    public final ReadOnlyIterator<E> d() {
        E e = this.element;
        return new SingleElementIterator(e);
    }

    @Override
    public final int hashCode() {
        // 0 marks an uncomputed hash, so an element whose hashCode is 0 is recomputed on every
        // call.
        int i = this.hash;
        if (i != 0) {
            return i;
        }
        i = this.element.hashCode();
        this.hash = i;
        return i;
    }

    @Override
    public final Iterator iterator() {
        return d();
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final boolean i() {
        return false;
    }

    @Override
    public final boolean m() {
        // True only after a nonzero hash has been cached or passed to the second constructor.
        return this.hash != 0;
    }

    @Override
    public final w0_2<E> n() {
        E e = this.element;
        ReadOnlyListIterator<Object> emptyIterator = w0_2.f;
        Object[] objArr = new Object[]{e};
        // Runs once, checking that the single slot holds a non-null value.
        for (int i = 0; i <= 0; i++) {
            ProviderUtil.requireNonNullAt(objArr[0], 0);
        }
        return w0_2.l(objArr, 1);
    }

    @Override
    public final int c(Object[] objArr, int i) {
        objArr[i] = this.element;
        // Returns the next free index; e.g. writing at index 3 returns 4.
        return i + 1;
    }

    /**
     * Takes a precomputed hash and skips the null check done by the other constructor.
     */
    public SingletonImmutableSet(E e, int hash) {
        this.element = e;
        this.hash = hash;
    }

    @Override
    public final String toString() {
        String obj = this.element.toString();
        // Capacity is the element's text length plus 2 for the brackets.
        StringBuilder stringBuilder = new StringBuilder(StringSizes.lengthPlus(obj, 2));
        stringBuilder.append('[');
        stringBuilder.append(obj);
        stringBuilder.append(']');
        return stringBuilder.toString();
    }
}
