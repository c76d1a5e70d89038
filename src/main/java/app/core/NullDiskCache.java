/*
 * Disk cache that stores nothing: get always returns null, so every lookup misses, and put and
 * delete ignore their arguments.
 */
package app.core;

import java.io.File;

import app.core.CacheKeys.DigestUpdater;
import app.core.DiskWriteJob.Writer;

public final class NullDiskCache implements DiskCache {
    public final void delete(DigestUpdater key) {

    }

    public final File get(DigestUpdater key) {
        return null;
    }

    public final void put(DigestUpdater key, Writer writer) {

    }
}
