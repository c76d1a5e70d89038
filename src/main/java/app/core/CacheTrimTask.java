/*
 * Trims a DiskLruCache off the caller's thread. call shrinks the cache and, when redundant journal
 * operations pile up, rebuilds the journal, always returning null.
 */
package app.core;

import java.io.IOException;
import java.util.concurrent.Callable;

final class CacheTrimTask implements Callable {
    private DiskLruCache cache;

    CacheTrimTask(DiskLruCache cache) {
        this.cache = cache;
    }

    @Override
    public final Object call() throws IOException {
        return trimIfNeeded();
    }

    private Void trimIfNeeded() throws IOException {
        // Holding the cache's monitor keeps other code synchronized on the same cache from
        // changing it during the trim.
        synchronized (this.cache) {
            // With no writer the task does nothing.
            if ((this.cache.writer == null ? 1 : 0) != 0) {
                return null;
            }
            this.cache.trimToSize();
            DiskLruCache target = this.cache;
            // The journal is rebuilt only when both conditions hold. With 2500 redundant ops and
            // 3000 entries it is skipped; with 1000 entries it is rebuilt and the counter is
            // reset.
            if ((target.redundantOpCount >= 2000 && target.redundantOpCount >= target.entries.size() ? 1 : 0) != 0) {
                this.cache.rebuildJournal();
                this.cache.redundantOpCount = 0;
            }
            return null;
        }
    }
}
