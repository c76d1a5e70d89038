/*
 * Recognises file Uris whose first path segment is android_asset, and gives the path inside the
 * assets by cutting the fixed asset prefix off the Uri's string.
 */
package app.core;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Recognises Uris of the app's assets (file:///android_asset/...) and gives their asset paths.
 */
final class AssetPaths {
    private static final String ASSET_PREFIX = ContentResolver.SCHEME_FILE + ":///android_asset/";

    private AssetPaths() {
    }

    static boolean isMediaStoreUri(Uri uri) {
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0));
    }

    static String getPath(Uri uri) {
        return uri.toString().substring(ASSET_PREFIX.length());
    }
}
