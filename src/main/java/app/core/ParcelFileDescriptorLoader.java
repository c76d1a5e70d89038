/*
 * Loader for Integer models that yields ParcelFileDescriptors by handing UriDelegatingLoader the
 * registry's Uri-to-ParcelFileDescriptor loader. Factory fetches that Uri loader from the given
 * ModelLoaderRegistry on each build call.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

public final class ParcelFileDescriptorLoader extends UriDelegatingLoader<ParcelFileDescriptor>
    implements Transformer {

  public ParcelFileDescriptorLoader(Context context,
      Transformer<Uri, ParcelFileDescriptor> uriLoader) {
    super(context, uriLoader);
  }

  public static final class Factory implements LoaderFactory<Integer, ParcelFileDescriptor> {

    @Override public final Transformer<Integer, ParcelFileDescriptor> build(
        Context context, ModelLoaderRegistry registry) {

      return new ParcelFileDescriptorLoader(context,
          registry.getLoader(Uri.class, ParcelFileDescriptor.class));
    }
  }
}
