package app.core;

import java.io.FilterInputStream;
import java.io.IOException;

/**
 * A {@link java.io.FilterInputStream} with limits on what data can be read.
 */
public final class LimitedInputStream extends FilterInputStream {

    /**
     * The remaining bytes allowed for reading.
     * If this is {@link Integer#MIN_VALUE} then there is no limit set.
     */
    private int markLimit = Integer.MIN_VALUE;

    /**
     * @param in Wrapped stream.
     */
    public LimitedInputStream(final MarkableInputStream in) {
        super(in);
    }

    @Override
    public final void mark(final int limit) {
        super.mark(limit);
        // Until reset, reading is capped at limit bytes. For example, after mark(100) and 60 bytes
        // read, only 40 more can be read before -1 is returned.
        markLimit = limit;
    }

    @Override
    public final int read() throws IOException {
        // An exhausted budget is reported as end of stream.
        final long total = clampToLimit(1);
        if (total == -1) {
            return -1;
        }

        int read = super.read();

        if (markLimit != Integer.MIN_VALUE && 1 != -1) {
            markLimit -= 1;
        }

        return read;
    }

    @Override
    public final int read(final byte[] buffer, final int offset,
            final int length) throws IOException {
        // The request is clamped to the remaining budget. A length of 50 with 30 bytes left reads
        // at most 30.
        int total = (int) clampToLimit(length);
        if (total == -1) {
            return -1;
        }
        int read =  super.read(buffer, offset, total);

        if (markLimit != Integer.MIN_VALUE && read != -1) {
            markLimit -= read;
        }
        return read;
    }

    @Override
    public final void reset() throws IOException {
        super.reset();
        // Reset removes the limit entirely rather than restoring it. Another mark is needed to
        // limit reading again.
        markLimit = Integer.MIN_VALUE;

    }

    @Override
    public final long skip(final long bytes) throws IOException {
        // Returns -1, not 0, when the budget is used up.
        long total = clampToLimit(bytes);
        if (total == -1) {
            return -1;
        }

        long skipped = super.skip(total);

        if (markLimit != Integer.MIN_VALUE && skipped != -1) {
            // skipped never exceeds the remaining budget, so the narrowing back to int in this
            // assignment cannot overflow.
            markLimit -= skipped;
        }
        return skipped;
    }

    @Override
    public final int available() throws IOException {
        if (markLimit == Integer.MIN_VALUE) {
            return super.available();
        }
        // Never reports more bytes than the remaining budget allows.
        return Math.min(markLimit, super.available());
    }

    /**
     * Attempts to find the correct number of bytes to request based on the
     * desired amount and allowed limit.
     *
     * @param desired the requested number of bytes.
     * @return The number of bytes to request or -1 if no bytes are allowed.
     */
    private long clampToLimit(final long desired) {
        // 0 means the budget is used up, and Integer.MIN_VALUE means no limit. A call to mark(0)
        // blocks all reads at once.
        if (markLimit == 0) {
            return -1;
        }
        if (markLimit != Integer.MIN_VALUE && desired > markLimit) {
            return markLimit;
        }
        return desired;
    }
}
