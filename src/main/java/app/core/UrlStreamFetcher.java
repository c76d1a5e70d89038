/*
 * loadData opens an HTTP connection for the model's URL and returns its body stream. cleanup
 * closes that stream and disconnects. cancel sets a flag that is checked once, after connecting.
 * The model's URL string serves as the id.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Opens the stream of a URL model over HTTP.
 */
final class UrlStreamFetcher implements LoadResult<InputStream> {
    private final UrlModel url;
    private HttpURLConnection connection;
    private InputStream stream;
    private volatile boolean cancelled;

    UrlStreamFetcher(UrlModel url) {
        this.url = url;
    }

    @Override
    public InputStream loadData(int priority) throws Exception {
        connection = (HttpURLConnection) url.toURL().openConnection();
        // Connecting and reading each give up after 2500 ms.
        connection.setConnectTimeout(2500);
        connection.setReadTimeout(2500);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.connect();
        // A cancel that arrives during connect makes this return null without reading the status,
        // and the connection stays open until cleanup runs.
        if (cancelled) {
            return null;
        }
        int status = connection.getResponseCode();
        // Only 2xx codes pass. For example, 404 / 100 is 4, so it throws with the code and the
        // message.
        if (status / 100 != 2) {
            throw new IOException("Request failed " + status + ": " + connection.getResponseMessage());
        }
        stream = connection.getInputStream();
        return stream;
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // Ignored.
            }
        }
        // The disconnect still runs when closing the stream fails, because close errors are
        // ignored.
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    public String getId() {
        return url.toString();
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
