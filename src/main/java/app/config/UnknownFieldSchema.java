/*
 * Adapts UnknownFieldSet to the generic schema for unknown protobuf fields. It creates sets, reads
 * and replaces the set stored in a message's zzb field, records varints, merges two sets, and
 * writes or sizes sets either as ordinary fields or in message-set form. Tags follow the protobuf
 * wire format: field numbers are shifted left three bits when stored and recovered with >>> 3 on
 * output.
 */
package app.config;

import com.google.android.gms.internal.measurement.zzhi;

import java.util.Arrays;
import java.util.Objects;

public final class UnknownFieldSchema extends AbstractUnknownFieldSchema {
    @Override
    public final Object newInstance() {
        return UnknownFieldSet.newInstance();
    }

    /**
     * Shifting by three leaves wire type 0, the varint type, in the low bits; field 5, for
     * example, is stored under tag 40.
     */
    @Override
    public final void addVarint(Object obj, int i, long j) {
        ((UnknownFieldSet) obj).storeField(i << 3, Long.valueOf(j));
    }

    @Override
    public final void setToMessage(Object obj, Object obj2) {
        UnknownFieldSet fields = (UnknownFieldSet) obj2;
        com.google.android.gms.internal.measurement.h1_2 message = (com.google.android.gms.internal.measurement.h1_2) obj;
        message.zzb = fields;
    }

    @Override
    public final void writeTo(Object obj, Writer writer) throws zzhi.zza {
        ((UnknownFieldSet) obj).writeTo(writer);
    }

    @Override
    public final Object getFromMessage(Object obj) {
        return ((com.google.android.gms.internal.measurement.h1_2) obj).zzb;
    }

    /**
     * Each entry becomes one message-set item keyed by its field number; the writer must be a
     * CodedOutputWriter, or the cast fails.
     */
    @Override
    public final void writeAsMessageSetTo(Object obj, Writer writer) throws zzhi.zza {
        UnknownFieldSet fields = (UnknownFieldSet) obj;
        Objects.requireNonNull(fields);
        Objects.requireNonNull(writer);
        for (int i = 0; i < fields.count; i++) {
            int i2 = fields.tags[i] >>> 3;
            Object obj2 = fields.objects[i];
            ((CodedOutputWriter) writer).writeMessageSetItem(i2, obj2);
        }
    }

    @Override
    public final Object merge(Object obj, Object obj2) {
        UnknownFieldSet first = (UnknownFieldSet) obj;
        UnknownFieldSet second = (UnknownFieldSet) obj2;
        // Merging with the default instance returns the first set itself, not a copy.
        if (second.equals(UnknownFieldSet.DEFAULT_INSTANCE)) {
            return first;
        }
        // Otherwise a new set holds the first set's entries followed by the second's, with tags
        // and objects kept in the same order; 2 entries and 3 entries give 5.
        int i = first.count + second.count;
        int[] copyOf = Arrays.copyOf(first.tags, i);
        System.arraycopy(second.tags, 0, copyOf, first.count, second.count);
        Object[] copyOf2 = Arrays.copyOf(first.objects, i);
        System.arraycopy(second.objects, 0, copyOf2, first.count, second.count);
        return new UnknownFieldSet(i, copyOf, copyOf2, true);
    }

    /**
     * Clears the mutable flag on the set held by the message, not on the message itself.
     */
    @Override
    public final void makeImmutable(Object obj) {
        ((com.google.android.gms.internal.measurement.h1_2) obj).zzb.mutable = false;
    }

    @Override
    public final int getSerializedSizeAsMessageSet(Object obj) {
        UnknownFieldSet fields = (UnknownFieldSet) obj;
        int i = fields.memoizedSerializedSize;
        // -1 marks a size that has not been computed yet; the total is computed once and then
        // reused from memoizedSerializedSize.
        if (i == -1) {
            i = 0;
            for (int i2 = 0; i2 < fields.count; i2++) {
                int i3 = fields.tags[i2] >>> 3;
                // Each entry's object is cast to ByteString, so message-set sizing works only when
                // every stored value is a ByteString.
                int z = zzhi.z(3, (ByteString) fields.objects[i2]) + (zzhi.P(2, i3) + (zzhi.O(8) << 1));
                i += z;
            }
            fields.memoizedSerializedSize = i;
        }
        return i;
    }

    @Override
    public final int getSerializedSize(Object obj) {
        // The ordinary size comes from UnknownFieldSet itself.
        return ((UnknownFieldSet) obj).getSerializedSize();
    }
}
