package app.core;

/**
 * Writing of one entry into a disk cache.
 */
public final class DiskWriteJob {
    /**
     * Writes the data of a disk cache entry.
     */
    public interface Writer {
        /** Writes the entry into the file; false when nothing was written. */
        boolean write(java.io.File file);
    }
}
