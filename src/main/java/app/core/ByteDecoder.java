/*
 * Converts a byte array into an object of the requested class.
 */
package app.core;

public interface ByteDecoder {
    Object decode(Class cls, byte[] bArr);
}
