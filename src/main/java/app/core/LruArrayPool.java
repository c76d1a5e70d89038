/*
 * Creates a DiskCache that opens its DiskLruCache lazily, on the first get, put or delete, in a
 * fixed folder under the app's cache directory. Each key is hashed with SHA-256 before it reaches
 * the LRU cache. I/O failures are swallowed, so callers see only a miss or a skipped write.
 */
package app.core;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Makes the disk cache in the app's cache folder (250 MB): a disk LRU cache whose files are named
 * by the SHA-256 of each key.
 */
final class LruArrayPool implements DiskCache.DiskCacheFactory {
    /**
     * 250 * 1024 * 1024 = 262,144,000 bytes.
     */
    private static final int SIZE = 250 * 1024 * 1024;
    private final Context context;

    LruArrayPool(Context context) {
        this.context = context;
    }

    @Override
    public DiskCache create() {
        final File directory = new File(context.getCacheDir(), "image_manager_disk_cache");
        return new DiskCache() {
            private DiskLruCache diskLruCache;

            // Synchronized so that two threads cannot both see null and open the cache twice.
            private synchronized DiskLruCache cache() throws IOException {
                if (diskLruCache == null) {
                    // The app version is 1 and each entry holds one value, so every entry's file
                    // is index 0.
                    diskLruCache = DiskLruCache.open(directory, 1, 1, SIZE);
                }
                return diskLruCache;
            }

            @Override
            public void delete(CacheKeys.DigestUpdater key) {
                try {
                    cache().remove(safeKey(key));
                } catch (IOException e) {
                    // The entry stays; a later delete can remove it.
                }
            }

            @Override
            public File get(CacheKeys.DigestUpdater key) {
                try {
                    return cache().get(safeKey(key), 0);
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            public void put(CacheKeys.DigestUpdater key, DiskWriteJob.Writer writer) {
                try {
                    DiskLruCache.Editor editor = cache().edit(safeKey(key));
                    // DiskLruCache returns null while another edit of the same entry is in
                    // progress, so this write is skipped.
                    if (editor == null) {
                        return;
                    }
                    try {
                        // Only a write that reports success is committed. A false result leaves
                        // the entry to be aborted below.
                        if (writer.write(editor.getFile(0))) {
                            editor.commit();
                        }
                    } finally {
                        // This runs on every exit, including an exception from the writer, so a
                        // failed write never leaves the entry open for editing.
                        editor.abortUnlessCommitted();
                    }
                } catch (IOException e) {
                    // Nothing is cached; the next load decodes again.
                }
            }
        };
    }

    private static String safeKey(CacheKeys.DigestUpdater key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            key.updateDigest(digest);
            return GeneralUtils.toHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run.
            throw new AssertionError(e);
        }
    }
}
