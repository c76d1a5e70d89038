/*
 * Decodes an image source, trying the stream first and the file descriptor second. An IOException
 * from the stream is rethrown when there is no descriptor to fall back on. A RuntimeException from
 * the stream is logged and swallowed. The descriptor is decoded whenever the stream gave no
 * result, and null is returned when neither yields a bitmap.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an image source from its stream, or from its file descriptor when the stream gives
 * nothing.
 */
final class ImageSourceDecoder implements ModelLoaderTarget<ImageSource, Bitmap> {
    private final ModelLoaderTarget<InputStream, Bitmap> streamDecoder;
    private final ModelLoaderTarget<ParcelFileDescriptor, Bitmap> fileDescriptorDecoder;

    ImageSourceDecoder(ModelLoaderTarget<InputStream, Bitmap> streamDecoder,
            ModelLoaderTarget<ParcelFileDescriptor, Bitmap> fileDescriptorDecoder) {
        this.streamDecoder = streamDecoder;
        this.fileDescriptorDecoder = fileDescriptorDecoder;
    }

    @Override
    public Resource<Bitmap> decode(ImageSource source, int width, int height) throws IOException {
        Resource<Bitmap> result = null;
        if (source.stream != null) {
            try {
                result = streamDecoder.decode(source.stream, width, height);
            } catch (IOException e) {
                // With no descriptor there is no fallback, so the stream's failure reaches the
                // caller.
                if (source.fileDescriptor == null) {
                    throw e;
                }
                if (Log.isLoggable("ImageVideoDecoder", Log.VERBOSE)) {
                    Log.v("ImageVideoDecoder", "Failed to load image from stream, trying FileDescriptor", e);
                }
            } catch (RuntimeException e) {
                if (Log.isLoggable("ImageVideoDecoder", Log.VERBOSE)) {
                    Log.v("ImageVideoDecoder", "Failed to load image from stream, trying FileDescriptor", e);
                }
            }
        }
        // This covers a missing stream, a null result and a stream that failed. For example, if
        // the stream throws an IOException and a descriptor exists, the descriptor's result is
        // returned. Exceptions from the descriptor decoder are not caught.
        if (result == null && source.fileDescriptor != null) {
            result = fileDescriptorDecoder.decode(source.fileDescriptor, width, height);
        }
        return result;
    }

    @Override
    public String getId() {
        return "ImageVideoBitmapDecoder";
    }
}
