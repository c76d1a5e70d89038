/*
 * Runs a download of the owner registry's downloadUrl tagged "adbdownloadcache", reporting through
 * a CacheDownloadCallback that wraps this task, invoked directly through run() on the calling
 * thread.
 */
package app.core;

final class CacheDownloadTask implements Runnable {
    final ConfigRegistry owner;
    
    CacheDownloadTask(ConfigRegistry registry) {
        this.owner = registry;
    }
    
    @Override
    public final void run() {
        // A null or empty URL skips the download and only calls ConfigRegistry.access$200 on the
        // owner.
        if ((this.owner.downloadUrl == null) || (this.owner.downloadUrl.length() <= 0)) {
            ConfigRegistry.access$200(this.owner);
            return;
        }
        new ImageStore.DownloadTask(this.owner.downloadUrl, new CacheDownloadCallback(this), "adbdownloadcache").run();
    }
}
