/*
 * Describes a file cache keyed by DigestUpdater: get looks up a file, put stores what a Writer
 * produces, and delete removes an entry.
 */
package app.core;

import java.io.File;

import app.core.CacheKeys.DigestUpdater;
import app.core.DiskWriteJob.Writer;

public interface DiskCache {

    void delete(DigestUpdater key);

    File get(DigestUpdater key);

    void put(DigestUpdater key, Writer writer);

    public interface DiskCacheFactory {
        DiskCache create();
    }

    public interface FileFilter {
        boolean accept(File file);
    }
}
