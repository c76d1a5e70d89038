/*
 * Writer that turns character output into Android debug log lines under one tag. Characters pile
 * up in a buffer, each newline sends the buffer to Log.d, and flush or close send any unfinished
 * line.
 */
package app.core;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {
    private StringBuilder buffer = new StringBuilder(128);
    private final String tag;

    public LogWriter(String tag) {
        this.tag = tag;
    }

    @Override
    public final void close() {
        flushBuffer();
    }

    @Override
    public final void flush() {
        flushBuffer();
    }

    @Override
    public final void write(char[] body, int offset, int count) {
        for (int i = 0; i < count; i++) {
            char current = body[offset + i];
            if (current == '\n') {
                flushBuffer();
            } else {
                this.buffer.append(current);
            }
        }
    }

    private void flushBuffer() {
        // Empty buffers are skipped, so blank lines are never logged.
        if (this.buffer.length() > 0) {
            Log.d(this.tag, this.buffer.toString());
            this.buffer.delete(0, this.buffer.length());
        }
    }
}
