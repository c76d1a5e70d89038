/*
 * Maps a Uri to a LoadResult by its scheme. Local file, content and android.resource Uris go to
 * fetchers the subclass builds, and http or https Uris go to an optional fallback transformer,
 * wrapped as a UrlModel. Any other scheme, or a web scheme with no fallback set, gives null.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

public abstract class UriModelLoader<T> implements Transformer {

    private final Context context;
    private final Transformer<UrlModel, T> fallbackLoader;

    public UriModelLoader(Context context,
                          Transformer<UrlModel, T> fallbackLoader) {
        this.context = context;
        this.fallbackLoader = fallbackLoader;
    }

    @Override
    public final LoadResult transform(Object model, int w, int h) {
        final LoadResult result;
        // The model must be a Uri; any other object throws ClassCastException.
        Uri uri = (Uri) model;
        String scheme = uri.getScheme();
        if ("file".equals(scheme) || "content".equals(scheme)
                || "android.resource".equals(scheme)) {
            // Media-store Uris are resolved to a path and loaded through a string fetcher; other
            // local Uris are loaded from the Uri itself.
            if (AssetPaths.isMediaStoreUri(uri)) {
                String path = AssetPaths.getPath(uri);
                result = buildStringFetcher(context, path);
            } else {
                result = buildUriFetcher(context, uri);
            }
        } else if (fallbackLoader != null && ("http".equals(scheme)
                || "https".equals(scheme))) {
            // An https Uri, for example, is passed on as its string form, with the requested width
            // and height unchanged.
            result = fallbackLoader.transform(new UrlModel(uri.toString()),
                    w, h);
        } else {
            result = null;
        }
        return result;
    }

    protected abstract StringFetcher buildStringFetcher(Context context, String path);

    protected abstract LocalUriDataFetcher buildUriFetcher(Context context, Uri uri);
}
