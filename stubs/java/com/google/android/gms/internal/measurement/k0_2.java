// Stand-in for Guava's Preconditions as shaded into Play services measurement (not served), under its
// R8 name: the index checks app/config/SubList and ListItr make.
package com.google.android.gms.internal.measurement;

public final class k0_2 {
    public static void a(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
    }

    public static void m(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
    }

    public static void j(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException("start " + start + ", end " + end + ", size " + size);
        }
    }
}
