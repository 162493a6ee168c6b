// Stand-in for protobuf-lite's LiteralByteString as shaded into Play services measurement (not served),
// under the name app/config/ByteArraySlice gives it: bytes held in one array.
package app.config;

public class ArrayByteSequence extends ByteSequence {
    public final byte[] bytes;

    public ArrayByteSequence(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public int size() {
        return bytes.length;
    }

    @Override
    public byte byteAt(int index) {
        return bytes[index];
    }

    @Override
    public byte byteAtUnchecked(int index) {
        return bytes[index];
    }

    public int getOffset() {
        return 0;
    }
}
