/*
 * Wraps a URL string and builds a java.net.URL only when asked, so a malformed string fails in
 * toURL and not at construction.
 */
package app.core;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A URL model; two models are equal when their URL strings are.
 */
public final class UrlModel {
    private final String url;

    public UrlModel(String url) {
        this.url = url;
    }

    public UrlModel(URL url) {
        // Keeps the URL's string form, so a model made from a URL equals one made from the same
        // string.
        this(url.toString());
    }

    public URL toURL() throws MalformedURLException {
        return new URL(url);
    }

    @Override
    public String toString() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UrlModel && url.equals(((UrlModel) o).url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }
}
