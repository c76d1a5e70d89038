/*
 * Wraps a MarkableInputStream so that read and skip never throw. An IOException is stored in the
 * public exception field and the call returns -1 or 0, which a reader takes as end of stream, so
 * the caller must check exception once reading stops. Instances are recycled through a static
 * deque: obtain takes one (or builds one) and binds the stream, and release unbinds it and pools
 * it again.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class CatchingInputStream extends InputStream {
    private static final ArrayDeque pool = GeneralUtils.createArrayDeque(0);
    private MarkableInputStream wrapped;
    /**
     * Holds the last read or skip failure. Later successful reads do not clear it; only release
     * does.
     */
    public IOException exception;

    public static CatchingInputStream obtain(MarkableInputStream markableInputStream) {
        CatchingInputStream catchingInputStream;
        synchronized (pool) {
            catchingInputStream = (CatchingInputStream) pool.poll();
        }
        if (catchingInputStream == null) {
            catchingInputStream = new CatchingInputStream();
        }
        catchingInputStream.wrapped = markableInputStream;
        return catchingInputStream;
    }

    CatchingInputStream() {
    }

    @Override
    public final int available() throws IOException {
        return this.wrapped.available();
    }

    @Override
    public final void close() throws IOException {
        this.wrapped.close();
    }

    @Override
    public final void mark(int i) {
        this.wrapped.mark(i);
    }

    @Override
    public final boolean markSupported() {
        return this.wrapped.markSupported();
    }

    @Override
    public final int read(byte[] bArr) {
        try {
            return this.wrapped.read(bArr);
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) {
        try {
            return this.wrapped.read(bArr, i, i2);
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    @Override
    public final synchronized void reset() throws IOException {
        this.wrapped.reset();
    }

    @Override
    public final long skip(long j) {
        try {
            return this.wrapped.skip(j);
        } catch (IOException e) {
            this.exception = e;
            // On failure zero is reported, as if nothing was skipped.
            return 0;
        }
    }

    @Override
    public final int read() {
        try {
            return this.wrapped.read();
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    /**
     * Does not close the wrapped stream. After release the instance must not be used, since
     * wrapped is null and the object may already have been handed out again.
     */
    public final void release() {
        this.exception = null;
        this.wrapped = null;
        synchronized (pool) {
            pool.offer(this);
        }
    }
}
