// Stand-in for protobuf-lite's ByteString as shaded into Play services measurement (not served), under
// the name app/config gives it: the empty value, the range check and the byte access its slices use.
package app.config;

public abstract class ByteSequence {
    public static final ByteSequence EMPTY = new ArrayByteSequence(new byte[0]);

    public static int checkRange(int start, int end, int size) {
        int length = end - start;
        if ((start | end | length | (size - end)) < 0) {
            throw new IndexOutOfBoundsException("Range [" + start + ", " + end + ") out of bounds for size " + size);
        }
        return length;
    }

    public abstract int size();

    public abstract byte byteAt(int index);

    public abstract byte byteAtUnchecked(int index);
}
