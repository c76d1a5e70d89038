/*
 * Loads a ParcelFileDescriptor for a File by using a Uri-based loader passed to the
 * UriDelegatingLoader base. The nested factory asks the registry for the
 * Uri-to-ParcelFileDescriptor loader and wraps it.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;

public final class FileDescriptorLoader extends UriDelegatingLoader<ParcelFileDescriptor>
    implements Transformer {

  public FileDescriptorLoader(Transformer<Uri, ParcelFileDescriptor> uriLoader) {
    super(uriLoader);
  }

  public static final class FileDescriptorLoaderFactory
      implements LoaderFactory<File, ParcelFileDescriptor> {

    @Override public final Transformer<File, ParcelFileDescriptor> build(Context context,
        ModelLoaderRegistry multiFactory) {
      return new FileDescriptorLoader(
          multiFactory.getLoader(Uri.class, ParcelFileDescriptor.class));
    }
  }
}
