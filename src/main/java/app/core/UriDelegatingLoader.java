/*
 * Turns an Integer resource id, a File or a String path into a Uri and hands it, with the
 * requested width and height, to the wrapped Uri loader. Any model that yields no Uri gives a null
 * result.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * Loads a resource id, a file or a path string by turning it into a Uri for the Uri loader.
 */
public class UriDelegatingLoader<T> implements Transformer {
    private final Resources resources;
    private final Transformer<Uri, T> uriLoader;

    public UriDelegatingLoader(Context context, Transformer<Uri, T> uriLoader) {
        this.resources = context.getResources();
        this.uriLoader = uriLoader;
    }

    /**
     * Without Resources, an Integer model throws NullPointerException when it is resolved, so this
     * constructor suits only File and String models.
     */
    public UriDelegatingLoader(Transformer<Uri, T> uriLoader) {
        this.resources = null;
        this.uriLoader = uriLoader;
    }

    @Override
    public final LoadResult<T> transform(Object model, int width, int height) {
        Uri uri = null;
        if (model instanceof Integer) {
            int id = (Integer) model;
            try {
                uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(id)
                        + '/' + resources.getResourceTypeName(id) + '/' + resources.getResourceEntryName(id));
            } catch (Resources.NotFoundException e) {
                // An unknown id leaves uri null, so the method returns null after an optional
                // warning.
                if (Log.isLoggable("ResourceLoader", Log.WARN)) {
                    Log.w("ResourceLoader", "Received invalid resource id: " + model, e);
                }
            }
        } else if (model instanceof File) {
            uri = Uri.fromFile((File) model);
        } else if (!TextUtils.isEmpty((String) model)) {
            String path = (String) model;
            // A leading slash marks an absolute file path, and other strings are parsed. A parsed
            // string without a scheme, such as a relative path, falls back to a file Uri.
            uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
            if (uri.getScheme() == null) {
                uri = Uri.fromFile(new File(path));
            }
        }
        // With no Uri loader the result is also null.
        return uri == null || uriLoader == null ? null : uriLoader.transform(uri, width, height);
    }
}
