/*
 * A growable list of primitive longs in array, where size counts the prefix in use. The List
 * methods box and unbox Long values, while addLong and getLong work on raw longs. Mutators call
 * ensureIsMutable first. EMPTY_LIST is a shared zero-length instance with isMutable cleared.
 */
package app.config;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

import app.dispatch.StringConcat;

public final class LongArrayList extends AbstractProtoList implements LongProtoList, NonBoxingCollection, RandomAccess {
    public static final LongArrayList EMPTY_LIST;
    public long[] array;
    public int size;

    static {
        // The shared empty list is marked immutable, so mutators that check ensureIsMutable refuse
        // it.
        LongArrayList longArrayList = new LongArrayList(new long[0], 0);
        EMPTY_LIST = longArrayList;
        longArrayList.isMutable = false;
    }

    public LongArrayList() {
        // Starts with room for 10 elements.
        this.array = new long[10];
        this.size = 0;
    }

    /**
     * Takes the given array without copying; size says how many leading elements are in use.
     */
    public LongArrayList(long[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public final boolean add(Object obj) {
        // A non-Long argument fails the cast, and a null one fails when it is unboxed.
        addLong(((Long) obj).longValue());
        return true;
    }

    @Override
    public final void add(int i, Object obj) {
        long longValue = ((Long) obj).longValue();
        ensureIsMutable();
        // An index equal to size is allowed and appends.
        if (i < 0 || i > this.size) {
            throw new IndexOutOfBoundsException(getString(i));
        }
        long[] elements = this.array;
        if (this.size < elements.length) {
            // With spare room, the elements from i onward shift right by one inside the same
            // array.
            System.arraycopy(elements, i, elements, i + 1, this.size - i);
        } else {
            // A full array grows to size * 3 / 2 + 1, so 10 becomes 16, and the element at i gets
            // a gap while copying.
            long[] grown = new long[(((this.size * 3) / 2) + 1)];
            System.arraycopy(elements, 0, grown, 0, i);
            System.arraycopy(this.array, i, grown, i + 1, this.size - i);
            this.array = grown;
        }
        this.array[i] = longValue;
        this.size++;
        this.modCount++;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureIsMutable();
        Charset charset = ProtoInternal.UTF_8;
        Objects.requireNonNull(collection);
        // Only another LongArrayList takes the bulk path; other collections go element by element
        // through super.
        if (!(collection instanceof LongArrayList)) {
            return super.addAll(collection);
        }
        LongArrayList longArrayList = (LongArrayList) collection;
        int otherSize = longArrayList.size;
        if (otherSize == 0) {
            return false;
        }
        int oldSize = this.size;
        // Guards the int sum against overflow: if oldSize + otherSize would pass
        // Integer.MAX_VALUE, OutOfMemoryError is thrown instead.
        if (Integer.MAX_VALUE - oldSize >= otherSize) {
            int newSize = oldSize + otherSize;
            long[] elements = this.array;
            if (newSize > elements.length) {
                // Grows to exactly the combined size, with no spare room.
                this.array = Arrays.copyOf(elements, newSize);
            }
            System.arraycopy(longArrayList.array, 0, this.array, this.size, longArrayList.size);
            this.size = newSize;
            this.modCount++;
            return true;
        }
        throw new OutOfMemoryError();
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    public final void addLong(long value) {
        ensureIsMutable();
        int currentSize = this.size;
        long[] elements = this.array;
        if (currentSize == elements.length) {
            // Grows by half plus one, so a zero-length array becomes 1 and 10 becomes 16.
            long[] grown = new long[(((currentSize * 3) / 2) + 1)];
            System.arraycopy(elements, 0, grown, 0, currentSize);
            this.array = grown;
        }
        long[] target = this.array;
        int position = this.size;
        this.size = position + 1;
        target[position] = value;
    }

    public final long getLong(int i) {
        checkIndex(i);
        return this.array[i];
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Other list types are compared element by element through super.
        if (!(obj instanceof LongArrayList)) {
            return super.equals(obj);
        }
        LongArrayList longArrayList = (LongArrayList) obj;
        if (this.size != longArrayList.size) {
            return false;
        }
        long[] otherArray = longArrayList.array;
        for (int i = 0; i < this.size; i++) {
            if (this.array[i] != otherArray[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final ProtoList mutableCopyWithCapacity(int i) {
        return copyWithCapacity(i);
    }

    public final LongProtoList copyWithCapacity(int i) {
        // A capacity below size is rejected because the copy would drop elements; extra slots are
        // zero-filled by Arrays.copyOf.
        if (i < this.size) {
            throw new IllegalArgumentException();
        }
        return new LongArrayList(Arrays.copyOf(this.array, i), this.size);
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return Long.valueOf(this.array[i]);
    }

    public final void checkIndex(int i) {
        // The valid range is 0 to size - 1, so slots past size in the array are never read.
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(getString(i));
        }
    }

    @Override
    public final int hashCode() {
        int result = 1;
        for (int index = 0; index < this.size; index++) {
            // The same 31-based folding as List.hashCode, with each long first reduced by
            // ProtoInternal.hashLong.
            result = (result * 31) + ProtoInternal.hashLong(this.array[index]);
        }
        return result;
    }

    public final String getString(int i) {
        return StringConcat.concat(35, "Index:", i, ", Size:", this.size);
    }

    @Override
    public final int indexOf(Object obj) {
        // Only a Long can match: null or Integer 5 gives -1 even when 5L is stored.
        if (!(obj instanceof Long)) {
            return -1;
        }
        long longValue = ((Long) obj).longValue();
        int size = size();
        for (int i = 0; i < size; i++) {
            if (this.array[i] == longValue) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int i) {
        ensureIsMutable();
        checkIndex(i);
        long[] elements = this.array;
        long removed = elements[i];
        // Removing the last element needs no shift.
        if (i < this.size - 1) {
            System.arraycopy(elements, i + 1, elements, i, (this.size - i) - 1);
        }
        this.size--;
        this.modCount++;
        return Long.valueOf(removed);
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        ensureIsMutable();
        // Only the order of the bounds is checked; for size 5, removing [1, 3) moves elements 3
        // and 4 down and leaves size 3.
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        long[] elements = this.array;
        System.arraycopy(elements, toIndex, elements, fromIndex, this.size - toIndex);
        this.size -= toIndex - fromIndex;
        this.modCount++;
    }

    @Override
    public final Object set(int i, Object obj) {
        long longValue = ((Long) obj).longValue();
        // Replaces in place and returns the old value boxed; size and modCount stay unchanged.
        ensureIsMutable();
        checkIndex(i);
        long[] elements = this.array;
        long previous = elements[i];
        elements[i] = longValue;
        return Long.valueOf(previous);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
