package app.core;

import java.io.File;

/**
 * Hands the file that CacheDownloadTask downloaded to its registry.
 */
final class CacheDownloadCallback implements ImageStore.Listener {
    final CacheDownloadTask task;

    CacheDownloadCallback(CacheDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void onFileReady(File file) {
        this.task.owner.loadDefinition(file);
    }
}
