/*
 * Growable list of primitive booleans kept in a plain array, so stored elements are not boxed;
 * values holds them in slots 0 to count-1, and any slots beyond that are spare capacity. The boxed
 * List methods convert at the boundary and work on the same array, while addBoolean appends
 * without boxing. Each mutator first calls ensureIsMutable from the superclass. Growth raises
 * capacity by about one and a half times, and addAll from another BooleanArrayList copies the
 * arrays in bulk.
 */
package app.config;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class BooleanArrayList extends AbstractProtoList implements BooleanList, RandomAccess {

    /**
     * Capacity is values.length, and only the first count entries are meaningful.
     */
    public boolean[] values;
    public int count;

    public BooleanArrayList() {
        // Starts with room for ten elements.
        this(new boolean[10], 0);
    }

    public BooleanArrayList(boolean[] values, int count) {
        this.values = values;
        this.count = count;
    }

    static {
        new BooleanArrayList(new boolean[0], 0).isMutable = false;
    }

    @Override
    public final boolean add(Object obj) {
        // A null argument throws NullPointerException and a non-Boolean throws ClassCastException
        // while unboxing.
        addBoolean(((Boolean) obj).booleanValue());
        return true;
    }

    public final void checkIndex(int i) {
        // Valid indices run from 0 to count-1; for example, with count 3, index 3 fails.
        if (i < 0 || i >= this.count) {
            throw new IndexOutOfBoundsException(indexMessage(i));
        }
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return Boolean.valueOf(this.values[i]);
    }

    /**
     * Produces text such as "Index:5, Size:3"; 35 is only the starting buffer size.
     */
    public final String indexMessage(int i) {
        int i2 = this.count;
        StringBuilder stringBuilder = new StringBuilder(35);
        stringBuilder.append("Index:");
        stringBuilder.append(i);
        stringBuilder.append(", Size:");
        stringBuilder.append(i2);
        return stringBuilder.toString();
    }

    @Override
    public final void add(int i, Object obj) {
        // Unboxing happens before the mutability check, so a bad argument throws
        // ClassCastException even on an immutable list.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        ensureIsMutable();
        // Here the index may equal count, which appends at the end.
        if (i < 0 || i > this.count) {
            throw new IndexOutOfBoundsException(indexMessage(i));
        }
        if (this.count < this.values.length) {
            // With spare capacity, the tail shifts right by one in place to open slot i.
            System.arraycopy(this.values, i, this.values, i + 1, this.count - i);
        } else {
            // When the array is full it grows to count*3/2+1, so 10 becomes 16, and the head and
            // tail are copied around the gap in a single pass.
            boolean[] grown = new boolean[(((this.count * 3) / 2) + 1)];
            System.arraycopy(this.values, 0, grown, 0, i);
            System.arraycopy(this.values, i, grown, i + 1, this.count - i);
            this.values = grown;
        }
        this.values[i] = booleanValue;
        this.count++;
        this.modCount++;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureIsMutable();
        Charset charset = ProtoInternal.UTF_8;
        Objects.requireNonNull(collection);
        // Other collection types go through the superclass's element-by-element path.
        if (!(collection instanceof BooleanArrayList)) {
            return super.addAll(collection);
        }
        BooleanArrayList booleanArrayList = (BooleanArrayList) collection;
        int i = booleanArrayList.count;
        // Adding an empty list changes nothing and leaves modCount alone.
        if (i == 0) {
            return false;
        }
        int i2 = this.count;
        // Guards against int overflow of the combined size; if the sum would pass
        // Integer.MAX_VALUE, an OutOfMemoryError is thrown instead.
        if (Integer.MAX_VALUE - i2 >= i) {
            i2 += i;
            boolean[] array = this.values;
            if (i2 > array.length) {
                // Grows to exactly the needed size rather than by the usual factor.
                this.values = Arrays.copyOf(array, i2);
            }
            System.arraycopy(booleanArrayList.values, 0, this.values, this.count, booleanArrayList.count);
            this.count = i2;
            this.modCount++;
            return true;
        }
        throw new OutOfMemoryError();
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    public final void addBoolean(boolean z) {
        ensureIsMutable();
        int i = this.count;
        boolean[] array = this.values;
        // Uses the same 3/2+1 growth as the indexed add, so capacity 16 becomes 25.
        if (i == array.length) {
            boolean[] grown = new boolean[(((i * 3) / 2) + 1)];
            System.arraycopy(array, 0, grown, 0, i);
            this.values = grown;
        }
        // Reads the field again because the local variable still points at the old array after
        // growth.
        array = this.values;
        i = this.count;
        this.count = i + 1;
        array[i] = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Lists of other types are compared by the superclass.
        if (!(obj instanceof BooleanArrayList)) {
            return super.equals(obj);
        }
        BooleanArrayList booleanArrayList = (BooleanArrayList) obj;
        // Only the first count slots are compared, so spare capacity never affects equality.
        if (this.count != booleanArrayList.count) {
            return false;
        }
        int i = 0;
        while (true) {
            if (i >= this.count) {
                return true;
            }
            if (this.values[i] != booleanArrayList.values[i]) {
                return false;
            }
            i++;
        }
    }

    @Override
    public final int hashCode() {
        // Uses the same 31-multiplier scheme as List.hashCode, so equal contents give equal
        // hashes.
        int i = 1;
        for (int i2 = 0; i2 < this.count; i2++) {
            i = (i * 31) + ProtoInternal.hashBoolean(this.values[i2]);
        }
        return i;
    }

    @Override
    public final int indexOf(Object obj) {
        // null and any non-Boolean are never found; otherwise the first matching index is
        // returned.
        if (!(obj instanceof Boolean)) {
            return -1;
        }
        boolean booleanValue = ((Boolean) obj).booleanValue();
        int i = this.count;
        for (int i2 = 0; i2 < i; i2++) {
            if (this.values[i2] == booleanValue) {
                return i2;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int i) {
        ensureIsMutable();
        checkIndex(i);
        boolean[] array = this.values;
        boolean z = array[i];
        // Removing the last element needs no shift.
        if (i < this.count - 1) {
            System.arraycopy(array, i + 1, array, i, (this.count - i) - 1);
        }
        this.count--;
        this.modCount++;
        return Boolean.valueOf(z);
    }

    @Override
    public final void removeRange(int i, int i2) {
        ensureIsMutable();
        // Only checks that toIndex is not below fromIndex. For example, with count 5, removing
        // [1,3) copies elements 3 and 4 down to slots 1 and 2 and leaves count at 3.
        if (i2 >= i) {
            boolean[] array = this.values;
            System.arraycopy(array, i2, array, i, this.count - i2);
            this.count -= i2 - i;
            this.modCount++;
            return;
        }
        throw new IndexOutOfBoundsException("toIndex < fromIndex");
    }

    @Override
    public final Object set(int i, Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        ensureIsMutable();
        checkIndex(i);
        boolean[] array = this.values;
        boolean z = array[i];
        // Replacing a value is not a structural change, so modCount stays the same.
        array[i] = booleanValue;
        return Boolean.valueOf(z);
    }

    @Override
    public final int size() {
        return this.count;
    }
    @Override
    public final ProtoList mutableCopyWithCapacity(int i) {
        // The new capacity must hold every element: count 4 with capacity 8 copies the four values
        // and pads with false, while capacity 3 throws IllegalArgumentException.
        if (i >= this.count) {
            return new BooleanArrayList(Arrays.copyOf(this.values, i), this.count);
        }
        throw new IllegalArgumentException();
    }
}
