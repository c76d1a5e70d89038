/*
 * Keeps one process-wide pool of 64 KiB byte arrays so callers can reuse scratch buffers: acquire
 * hands out a queued array or allocates a new one, and release puts it back for later callers.
 */
package app.core;

import android.util.Log;

import java.util.ArrayDeque;

public final class ByteArrayPool {
    private static final ByteArrayPool instance;
    private final ArrayDeque buffers;

    static {
        instance = new ByteArrayPool();
    }

    private ByteArrayPool() {
        this.buffers = GeneralUtils.createArrayDeque(0);
    }

    public static ByteArrayPool getInstance() {
        return instance;
    }

    public final byte[] acquire() {
        byte[] data;
        // Only the poll is locked. Allocation and the debug log (level 3 is Log.DEBUG) run outside
        // the lock.
        synchronized (this.buffers) {
            data = (byte[]) this.buffers.poll();
        }
        if (data == null) {
            data = new byte[65536];
            if (Log.isLoggable("ByteArrayPool", 3)) {
                Log.d("ByteArrayPool", "Created temp bytes");
            }
        }
        return data;
    }

    public final boolean release(byte[] data) {
        boolean accepted = false;
        // Arrays of any other length are turned away, and so is any array once 32 are queued, so
        // the pool holds at most 32 × 65536 = 2 MiB. A null array throws on the length check.
        if (data.length == 65536) {
            synchronized (this.buffers) {
                if (this.buffers.size() < 32) {
                    accepted = true;
                    this.buffers.offer(data);
                }
            }
        }
        return accepted;
    }
}
