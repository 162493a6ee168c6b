/*
 * Growable array-backed list in which size counts the used prefix of array. Every add, remove and
 * set first calls ensureIsMutable, and each of them bumps modCount. The shared EMPTY instance has
 * isMutable cleared.
 */
package app.config;

import java.util.Arrays;
import java.util.RandomAccess;

import app.dispatch.StringConcat;

public final class MutableList<E> extends AbstractProtoList<E> implements RandomAccess {
    public static final MutableList<Object> EMPTY;
    public E[] array;
    public int size;

    public MutableList(E[] array, int size) {
        this.array = array;
        this.size = size;
    }

    static {
        MutableList mutableList = new MutableList(new Object[0], 0);
        EMPTY = mutableList;
        mutableList.isMutable = false;
    }

    @Override
    public final boolean add(E e) {
        ensureIsMutable();
        int i = this.size;
        E[] current = this.array;
        if (i == current.length) {
            // Growth is half plus one; e.g. a full array of 4 becomes 7 (4*3/2+1), and an empty
            // one becomes 1.
            this.array = Arrays.copyOf(current, (i * 3) / 2 + 1);
        }
        E[] target = this.array;
        int index = this.size;
        this.size = index + 1;
        target[index] = e;
        this.modCount++;
        return true;
    }

    public final void checkIndex(int i) {
        // Valid indexes are 0 through size - 1, whatever the array's capacity.
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
    }

    public final String outOfBoundsMessage(int i) {
        return StringConcat.concat(35, "Index:", i, ", Size:", this.size);
    }

    @Override
    public final ProtoList mutableCopyWithCapacity(int i) {
        // A capacity below the current size would drop elements, so it is rejected with
        // IllegalArgumentException.
        if (i >= this.size) {
            return new MutableList(Arrays.copyOf(this.array, i), this.size);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final E get(int i) {
        checkIndex(i);
        return this.array[i];
    }

    @Override
    public final E remove(int i) {
        ensureIsMutable();
        checkIndex(i);
        E obj = this.array[i];
        int count = this.size;
        // Later elements shift left by one, except when the last element is removed.
        if (i < count - 1) {
            System.arraycopy(this.array, i + 1, this.array, i, (count - i) - 1);
        }
        this.size--;
        this.modCount++;
        return obj;
    }

    @Override
    public final E set(int i, E obj) {
        ensureIsMutable();
        checkIndex(i);
        E previous = this.array[i];
        this.array[i] = obj;
        this.modCount++;
        return previous;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final void add(int i, E obj) {
        ensureIsMutable();
        // i == size is allowed and appends at the end.
        if (i < 0 || i > this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
        Object[] grown;
        Object[] current = this.array;
        int count = this.size;
        // With room left, the tail shifts right by one in place.
        if (count < current.length) {
            System.arraycopy(current, i, current, i + 1, count - i);
        } else {
            // When full, elements are copied into a larger array with slot i left open; e.g. size
            // 4 at capacity 4 moves to capacity 7.
            grown = new Object[(count * 3) / 2 + 1];
            System.arraycopy(current, 0, grown, 0, i);
            System.arraycopy(this.array, i, grown, i + 1, this.size - i);
            this.array = (E[]) grown;
        }
        grown = this.array;
        grown[i] = obj;
        this.size++;
        this.modCount++;
    }
}
