/*
 * Builds an immutable multimap snapshot from the entries of a newly made r0_2. Each value
 * collection is turned into an immutable set, reusing a y0_2 as is unless it is sorted or its i()
 * is true. Keys whose set is empty are dropped, and the rest are packed into an alternating
 * key/value array, which an open-addressed index table then covers. The result is a FlagMultimap
 * carrying the total count of values, or EmptyFlagMultimap.INSTANCE when there are no entries at
 * all. A repeated key throws the exception that z0_2.a builds.
 */
package app.config;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;

public final class FlagMapSupplier implements Supplier {
    public static final Supplier INSTANCE = new FlagMapSupplier();

    @Override
    public final Object get() {
        Supplier<FlagMultimap<String, String>> flagsSupplier = FlagMaps.supplier;
        Collection entries = new com.google.android.gms.internal.measurement.r0_2<>().entrySet();
        if (!entries.isEmpty()) {
            // Two slots per entry: keys at even positions and their value sets at the next odd
            // one, so 3 entries give 6 slots.
            Object[] keysAndValues = new Object[entries.size() * 2];
            Iterator iterator = entries.iterator();
            int entryCount = 0;
            int totalSize = 0;
            Object hashTable;
            while (true) {
                boolean hasNext = iterator.hasNext();
                // Reset on every pass, so hashTable is null when the loop ends; only the
                // multi-entry branch below assigns it.
                hashTable = null;
                if (!hasNext) {
                    break;
                }
                Map.Entry entry = (Map.Entry) iterator.next();
                Object key = entry.getKey();
                Collection value = (Collection) entry.getValue();
                com.google.android.gms.internal.measurement.y0_2 valueSet;
                // Any collection that is not a y0_2, or is a SortedSet, or whose i() is true, is
                // copied; otherwise the assignment inside the condition reuses it unchanged.
                if (!(value instanceof com.google.android.gms.internal.measurement.y0_2) || value instanceof SortedSet
                        || (valueSet = (com.google.android.gms.internal.measurement.y0_2) value).i()) {
                    // Copy the values into an immutable set, dropping duplicates via an open-addressed table.
                    Object[] elements = value.toArray();
                    int length = elements.length;
                    // Loops so that an oversized table can be rebuilt for a shorter input; every
                    // other path leaves with break.
                    while (true) {
                        if (length != 0) {
                            if (length != 1) {
                                int tableSize = com.google.android.gms.internal.measurement.y0_2.k(length);
                                Object[] table = new Object[tableSize];
                                int mask = tableSize - 1;
                                int index = 0;
                                int uniqueCount = 0;
                                int hashSum = 0;
                                while (index < length) {
                                    Object element = elements[index];
                                    // Null elements are rejected, with their index passed along.
                                    ProviderUtil.requireNonNullAt(element, index);
                                    int hashCode = element.hashCode();
                                    int slot = com.google.android.gms.internal.measurement.l0_2.a(hashCode);
                                    while (true) {
                                        // Linear probing: a slot held by an unequal element moves
                                        // the probe on by one, while an equal element is skipped,
                                        // so only first occurrences survive.
                                        int position = slot & mask;
                                        Object existing = table[position];
                                        if (existing == null) {
                                            // Surviving elements are compacted to the front in
                                            // first-seen order, and hashSum totals only their hash
                                            // codes.
                                            elements[uniqueCount] = element;
                                            table[position] = element;
                                            hashSum += hashCode;
                                            uniqueCount++;
                                        } else if (!existing.equals(element)) {
                                            slot++;
                                            continue;
                                        }
                                        index++;
                                        break;
                                    }
                                }
                                // Clears the tail left by dropped duplicates; for example, [a, b,
                                // a] becomes [a, b, null] with uniqueCount 2.
                                Arrays.fill(elements, uniqueCount, length, null);
                                // Every input element was equal, so a singleton is built with the
                                // hash already summed.
                                if (uniqueCount == 1) {
                                    Object single = elements[0];
                                    valueSet = new SingletonImmutableSet<>(single, hashSum);
                                    break;
                                }
                                // If far fewer elements survived than the table was sized for, the
                                // loop reruns over just the unique prefix so that a smaller table
                                // is built.
                                if (com.google.android.gms.internal.measurement.y0_2.k(uniqueCount) < tableSize / 2) {
                                    length = uniqueCount;
                                    continue;
                                }
                                int arrayLength = elements.length;
                                // Trims only when under three quarters of the array is used: for
                                // length 8 the bound is 4 + 2 = 6, so 5 unique elements are copied
                                // into a 5-slot array while 6 or 7 keep the original.
                                if (uniqueCount < (arrayLength >> 1) + (arrayLength >> 2)) {
                                    elements = Arrays.copyOf(elements, uniqueCount);
                                }
                                valueSet = new com.google.android.gms.internal.measurement.b1_2<>(elements, hashSum, table, mask, uniqueCount);
                                break;
                            }
                            // A single element skips the table entirely.
                            Object single = elements[0];
                            valueSet = new SingletonImmutableSet<>(single);
                            break;
                        }
                        // No elements, so the shared b1_2.l value is used.
                        valueSet = com.google.android.gms.internal.measurement.b1_2.l;
                        break;
                    }
                }
                // An empty value set drops its key, which then counts toward neither entryCount
                // nor totalSize.
                if (!valueSet.isEmpty()) {
                    int newCount = entryCount + 1;
                    // The number of slots needed for entryCount + 1 pairs; a negative result means
                    // the shift overflowed.
                    int required = newCount << 1;
                    if (required > keysAndValues.length) {
                        int oldLength = keysAndValues.length;
                        if (required < 0) {
                            throw new AssertionError("cannot store more than MAX_VALUE elements");
                        }
                        // Grows by half plus one, so 6 slots become 10. If that is still short, it
                        // takes the next power of two at or above required (required 8 gives 8).
                        // An overflowing length is capped at Integer.MAX_VALUE.
                        int newLength = oldLength + (oldLength >> 1) + 1;
                        if (newLength < required) {
                            required--;
                            newLength = Integer.highestOneBit(required) << 1;
                        }
                        if (newLength < 0) {
                            newLength = Integer.MAX_VALUE;
                        }
                        keysAndValues = Arrays.copyOf(keysAndValues, newLength);
                    }
                    com.google.android.gms.internal.measurement.i0_2.b(key, valueSet);
                    int keyPosition = entryCount * 2;
                    keysAndValues[keyPosition] = key;
                    keysAndValues[keyPosition + 1] = valueSet;
                    // Counts values rather than keys; sets of 2 and 3 values give 5.
                    totalSize += valueSet.size();
                    entryCount = newCount;
                }
            }
            com.google.android.gms.internal.measurement.z0_2 immutableMap;
            // Every entry was dropped, so the shared z0_2.k instance is used.
            if (entryCount == 0) {
                immutableMap = (com.google.android.gms.internal.measurement.z0_2) com.google.android.gms.internal.measurement.z0_2.k;
            } else if (entryCount == 1) {
                com.google.android.gms.internal.measurement.i0_2.b(keysAndValues[0], keysAndValues[1]);
                // A lone entry needs no index table, so null is passed for it.
                immutableMap = new com.google.android.gms.internal.measurement.z0_2<>(null, keysAndValues, 1);
            } else {
                int index = 0;
                com.google.android.gms.internal.measurement.k0_2.m(entryCount, keysAndValues.length >> 1);
                int tableSize = com.google.android.gms.internal.measurement.y0_2.k(entryCount);
                if (entryCount == 1) {
                    com.google.android.gms.internal.measurement.i0_2.b(keysAndValues[0], keysAndValues[1]);
                } else {
                    // The key index table uses the narrowest element type that can hold every position.
                    int mask = tableSize - 1;
                    // Tables of up to 128 slots use bytes, where -1 read back as 255 marks an
                    // empty slot; each filled slot stores the even position of a key in
                    // keysAndValues.
                    if (tableSize <= 128) {
                        byte[] byteTable = new byte[tableSize];
                        hashTable = byteTable;
                        Arrays.fill(byteTable, (byte) -1);
                        while (index < entryCount) {
                            int keyIndex = index * 2;
                            Object mapKey = keysAndValues[keyIndex];
                            // keyIndex is even, so XOR with 1 gives keyIndex + 1, the slot of its
                            // value.
                            Object mapValue = keysAndValues[keyIndex ^ 1];
                            com.google.android.gms.internal.measurement.i0_2.b(mapKey, mapValue);
                            int slot = com.google.android.gms.internal.measurement.l0_2.a(mapKey.hashCode());
                            while (true) {
                                // Masking keeps the probe within the table, and slot++ below steps
                                // to the next slot.
                                slot &= mask;
                                int existingIndex = byteTable[slot] & 0xff;
                                if (existingIndex == 255) {
                                    byteTable[slot] = (byte) keyIndex;
                                    index++;
                                    break;
                                }
                                // An equal key already indexed means the key repeats, and the
                                // exception that z0_2.a builds from both entries is thrown.
                                if (keysAndValues[existingIndex].equals(mapKey)) {
                                    throw com.google.android.gms.internal.measurement.z0_2.a(mapKey, mapValue, keysAndValues, existingIndex);
                                }
                                slot++;
                            }
                        }
                    } else if (tableSize <= 32768) {
                        // Same scheme with shorts, where 65535 marks an empty slot.
                        short[] shortTable = new short[tableSize];
                        hashTable = shortTable;
                        Arrays.fill(shortTable, (short) -1);
                        while (index < entryCount) {
                            int keyIndex = index * 2;
                            Object mapKey = keysAndValues[keyIndex];
                            Object mapValue = keysAndValues[keyIndex ^ 1];
                            com.google.android.gms.internal.measurement.i0_2.b(mapKey, mapValue);
                            int slot = com.google.android.gms.internal.measurement.l0_2.a(mapKey.hashCode());
                            while (true) {
                                slot &= mask;
                                int existingIndex = shortTable[slot] & 0xffff;
                                if (existingIndex == 65535) {
                                    shortTable[slot] = (short) keyIndex;
                                    index++;
                                    break;
                                }
                                if (keysAndValues[existingIndex].equals(mapKey)) {
                                    throw com.google.android.gms.internal.measurement.z0_2.a(mapKey, mapValue, keysAndValues, existingIndex);
                                }
                                slot++;
                            }
                        }
                    } else {
                        // Same scheme with ints, where -1 marks an empty slot.
                        int[] intTable = new int[tableSize];
                        hashTable = intTable;
                        Arrays.fill(intTable, -1);
                        while (index < entryCount) {
                            int keyIndex = index * 2;
                            Object mapKey = keysAndValues[keyIndex];
                            Object mapValue = keysAndValues[keyIndex ^ 1];
                            com.google.android.gms.internal.measurement.i0_2.b(mapKey, mapValue);
                            int slot = com.google.android.gms.internal.measurement.l0_2.a(mapKey.hashCode());
                            while (true) {
                                slot &= mask;
                                int existingIndex = intTable[slot];
                                if (existingIndex == -1) {
                                    intTable[slot] = keyIndex;
                                    index++;
                                    break;
                                }
                                if (keysAndValues[existingIndex].equals(mapKey)) {
                                    throw com.google.android.gms.internal.measurement.z0_2.a(mapKey, mapValue, keysAndValues, existingIndex);
                                }
                                slot++;
                            }
                        }
                    }
                }
                immutableMap = new com.google.android.gms.internal.measurement.z0_2<>(hashTable, keysAndValues, entryCount);
            }
            // totalSize is the number of key/value pairs across all sets, not the number of keys.
            return new FlagMultimap<>(immutableMap, totalSize);
        }
        // Reached only when the source had no entries at all; a source whose entries all had empty
        // values ends up in the z0_2.k branch instead.
        return EmptyFlagMultimap.INSTANCE;
    }
}
