package app.core;

import java.io.OutputStream;

/**
 * Writes data of type T to an output stream (for the disk cache); ˋ() names the encoder.
 */
public interface Encoder<T> {
    boolean ˏ(T data, OutputStream os);

    String ˋ();
}
