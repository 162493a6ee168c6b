/*
 * Maps the range offset..offset+length of a byte array to a byte array result.
 */
package app.config;

public interface ByteTransform {
    byte[] transformBytes(byte[] bytes, int offset, int length);
}
