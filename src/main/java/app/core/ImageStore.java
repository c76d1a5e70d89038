package app.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The analytics SDK's download cache: remote files are fetched into a named folder of the app's
 * cache directory, one file per URL.
 */
final class ImageStore {
    private ImageStore() {
    }

    /**
     * Receives the cached file, or null when the download failed and nothing was cached.
     */
    interface Listener {
        void onFileReady(File file);
    }

    /**
     * The cache file of url in the folder, or null without a context.
     */
    static File cachedFile(String url, String folder) {
        try {
            File dir = new File(TaskExecutors.getContext().getCacheDir(), folder);
            return new File(dir, Integer.toHexString(url.hashCode()));
        } catch (TaskExecutors.StorageException e) {
            TaskExecutors.logError("Cached Files - Error finding the cache (%s)", e.getMessage());
            return null;
        }
    }

    /**
     * Keeps the folder's files of the listed URLs and deletes the others.
     */
    static void saveList(String folder, ArrayList<String> urls) {
        HashSet<String> keep = new HashSet<String>();
        for (String url : urls) {
            File file = cachedFile(url, folder);
            if (file != null) {
                keep.add(file.getName());
            }
        }
        deleteFiles(folder, keep);
    }

    static void clearList(String folder) {
        deleteFiles(folder, new HashSet<String>());
    }

    private static void deleteFiles(String folder, HashSet<String> keep) {
        File dir = cachedFile("", folder);
        File[] files = dir != null ? dir.getParentFile().listFiles() : null;
        if (files != null) {
            for (File file : files) {
                if (!keep.contains(file.getName())) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Downloads url into the folder, keeping the cached copy when the download fails, and hands
     * the file to the listener if there is one.
     */
    static class DownloadTask implements Runnable {
        final String url;
        final Listener listener;
        final String folder;

        DownloadTask(String url, Listener listener, String folder) {
            this.url = url;
            this.listener = listener;
            this.folder = folder;
        }

        @Override
        public void run() {
            File file = url != null ? cachedFile(url, folder) : null;
            if (file != null) {
                try {
                    download(file);
                } catch (IOException e) {
                    TaskExecutors.debug("Cached Files - Could not download %s (%s)", url, e.getMessage());
                }
                if (!file.exists()) {
                    file = null;
                }
            }
            if (listener != null) {
                listener.onFileReady(file);
            }
        }

        private void download(File file) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                file.getParentFile().mkdirs();
                File partial = new File(file.getPath() + ".part");
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(partial);
                try {
                    byte[] buffer = new byte[8192];
                    for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (!partial.renameTo(file)) {
                    throw new IOException("cannot store " + file);
                }
            } finally {
                connection.disconnect();
            }
        }
    }

    /**
     * A DownloadTask; the last argument only marks this constructor.
     */
    static class FetchTask extends DownloadTask {
        FetchTask(String url, Listener listener, String folder, byte unused) {
            super(url, listener, folder);
        }
    }
}
