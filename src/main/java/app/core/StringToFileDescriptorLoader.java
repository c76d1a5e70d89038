/*
 * Model loader from String to ParcelFileDescriptor that is built on a loader for Uri models. Its
 * Factory fetches the Uri-to-ParcelFileDescriptor loader from the registry and passes it to the
 * superclass constructor.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

public final class StringToFileDescriptorLoader extends UriDelegatingLoader<ParcelFileDescriptor> implements Transformer {

    public static final class Factory implements LoaderFactory<String, ParcelFileDescriptor> {
        @Override
        public final Transformer<String, ParcelFileDescriptor> build(Context context, ModelLoaderRegistry multiFactory) {
            return new StringToFileDescriptorLoader(multiFactory.getLoader(Uri.class, ParcelFileDescriptor.class));
        }
    }

    public StringToFileDescriptorLoader(Transformer<Uri, ParcelFileDescriptor> uriLoader) {
        super(uriLoader);
    }
}
