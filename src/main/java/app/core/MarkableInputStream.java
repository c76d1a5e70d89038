package app.core;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * Buffered stream whose mark can be reset to after the image header was read.
 */
public final class MarkableInputStream extends BufferedInputStream {
    public MarkableInputStream(InputStream in) {
        super(in, 64 * 1024);
    }
}
