/*
 * A window onto a parent w0_2 list that copies nothing: offset marks where the window starts in
 * the parent and length how many elements it spans. Reads shift each index by offset. g and h
 * report the window's start and end positions in the backing array that e returns from the parent.
 */
package app.config;

import java.util.List;

public final class SubList extends com.google.android.gms.internal.measurement.w0_2 {
    public final com.google.android.gms.internal.measurement.w0_2 parent;
    public final transient int offset;
    public final transient int length;

    public SubList(com.google.android.gms.internal.measurement.w0_2 parent, int offset, int length) {
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final boolean i() {
        return true;
    }

    @Override
    public final Object[] e() {
        return parent.e();
    }

    @Override
    public final int g() {
        return parent.g() + offset;
    }

    @Override
    public final Object get(int index) {
        // The index and length go to k0_2.a before the read; with offset 2 and length 3, for
        // example, get(0) reads parent element 2.
        com.google.android.gms.internal.measurement.k0_2.a(index, length);
        return parent.get(index + offset);
    }

    @Override
    public final int h() {
        // The end position is start plus length; a parent start of 0 with offset 2 and length 3
        // gives 5.
        return parent.g() + offset + length;
    }

    @Override
    public final int size() {
        return length;
    }

    @Override
    public final com.google.android.gms.internal.measurement.w0_2 k(int start, int end) {
        // The range is shifted by this view's offset and requested from the parent directly,
        // rather than by wrapping this view.
        com.google.android.gms.internal.measurement.k0_2.j(start, end, length);
        com.google.android.gms.internal.measurement.w0_2 list = parent;
        int offset = this.offset;
        return (com.google.android.gms.internal.measurement.w0_2) list.subList(start + offset, end + offset);
    }

    @Override
    public final List subList(int start, int end) {
        return k(start, end);
    }

}
