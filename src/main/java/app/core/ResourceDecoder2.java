/*
 * Picks a decoder for each image source by checking its first three bytes. A stream that starts
 * with the GIF signature goes to the GIF decoder. Anything else, a GIF that the GIF decoder gives
 * no result for, or a source with no stream goes to the bitmap decoder. The result wraps ImageData
 * holding either a bitmap or a GIF resource, and is null when neither decoder yields one.
 */
package app.core;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an image source as a GIF when its data is a GIF, else as a bitmap.
 */
final class ResourceDecoder2 implements ModelLoaderTarget<ImageSource, ImageData> {
    private final ModelLoaderTarget<ImageSource, Bitmap> bitmapDecoder;
    private final ModelLoaderTarget<InputStream, ImageResource> gifDecoder;
    private final ServiceConfig bitmapPool;

    ResourceDecoder2(ModelLoaderTarget<ImageSource, Bitmap> bitmapDecoder,
            ModelLoaderTarget<InputStream, ImageResource> gifDecoder, ServiceConfig bitmapPool) {
        this.bitmapDecoder = bitmapDecoder;
        this.gifDecoder = gifDecoder;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<ImageData> decode(ImageSource source, int width, int height) throws IOException {
        ImageData data = null;
        InputStream stream = source.stream;
        if (stream != null) {
            MarkableInputStream bis = new MarkableInputStream(stream);
            // The mark lets reset rewind after the signature read, so whichever decoder runs sees
            // the stream from its first byte.
            bis.mark(2048);
            byte[] signature = new byte[3];
            int read = bis.read(signature);
            bis.reset();
            if (read == 3 && signature[0] == 'G' && signature[1] == 'I' && signature[2] == 'F') {
                Resource<ImageResource> gif = gifDecoder.decode(bis, width, height);
                if (gif != null) {
                    data = new ImageData(null, gif);
                }
            }
            // The bitmap decoder gets the wrapped stream because the signature bytes were read
            // through it, not through the original stream.
            source = new ImageSource(bis, source.fileDescriptor);
        }
        if (data == null) {
            Resource<Bitmap> bitmap = bitmapDecoder.decode(source, width, height);
            if (bitmap != null) {
                data = new ImageData(bitmap, null);
            }
        }
        return data == null ? null : new ImageDataResource(data);
    }

    @Override
    public String getId() {
        return "GifBitmapWrapperResourceDecoder";
    }
}
