/*
 * Window over a byte array that covers length bytes starting at offset, with indexes taken
 * relative to offset.
 */
package app.config;

import app.dispatch.StringConcat;

public final class ByteArraySlice extends ArrayByteSequence {
    public final int offset;
    public final int length;

    public ByteArraySlice(byte[] data, int offset, int length) {
        super(data);
        // The window must lie inside data: offset and offset + length are checked against
        // data.length.
        ByteSequence.checkRange(offset, offset + length, data.length);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final byte byteAt(int i) {
        int len = this.length;
        // One test covers both bounds: a negative i makes the OR negative, and i >= len makes len
        // - (i + 1) negative; e.g. len 4, i 4 gives -1.
        if (((len - (i + 1)) | i) < 0) {
            if (i < 0) {
                throw new ArrayIndexOutOfBoundsException(StringConcat.concat(22, "Index < 0: ", i));
            }
            throw new ArrayIndexOutOfBoundsException(StringConcat.concat(40, "Index > length: ", i, ", ", len));
        }
        return this.bytes[this.offset + i];
    }

    @Override
    public final byte byteAtUnchecked(int i) {
        // No bounds check here, so callers must keep 0 <= i < length.
        return this.bytes[this.offset + i];
    }

    @Override
    public final int getOffset() {
        return this.offset;
    }
}
