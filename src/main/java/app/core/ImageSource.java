package app.core;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * The data of one image: a stream, a file descriptor, or both.
 */
public final class ImageSource {
    final InputStream stream;
    final ParcelFileDescriptor fileDescriptor;

    public ImageSource(InputStream stream, ParcelFileDescriptor fileDescriptor) {
        this.stream = stream;
        this.fileDescriptor = fileDescriptor;
    }
}
