package app.core;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads the lines of a disk cache journal in one charset; a line ends at "\n" or "\r\n", and a
 * last line without an end is an EOFException.
 */
final class CharsetHolder implements Closeable {
    private final InputStream in;
    final Charset charset;
    private final byte[] buf = new byte[8192];
    private int pos;
    private int end;

    CharsetHolder(InputStream in, Charset charset) {
        this.in = in;
        this.charset = charset;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    String readLine() throws IOException {
        synchronized (in) {
            if (pos >= end) {
                fillBuf();
            }
            for (int i = pos; i != end; ++i) {
                if (buf[i] == '\n') {
                    int lineEnd = i != pos && buf[i - 1] == '\r' ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }
            // The line goes on past the buffer: collect it, the stream drops a trailing "\r".
            ByteArrayOutputStream out = new CharsetByteArrayOutputStream(this, end - pos + 80);
            while (true) {
                out.write(buf, pos, end - pos);
                end = -1;
                fillBuf();
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    private void fillBuf() throws IOException {
        int result = in.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }
}
