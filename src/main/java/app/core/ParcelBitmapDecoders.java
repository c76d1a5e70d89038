/*
 * Decodes a bitmap from a file descriptor in two passes. The first reads only the dimensions.
 * Those pick a power-of-two sample size for the requested width and height, and the second pass
 * decodes the pixels in the chosen format. The Factory bundles this decoder with a file decoder
 * built on the stream decoder, a bitmap encoder, and NullSerializer as the source encoder.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

/**
 * Decodes bitmaps from file descriptors, sampled down like streams.
 */
final class ParcelBitmapDecoders implements ModelLoaderTarget<ParcelFileDescriptor, Bitmap> {
    private final VideoBitmapDecoder videoDecoder = new VideoBitmapDecoder();
    private final ServiceConfig bitmapPool;
    private final DecodeFormat decodeFormat;

    ParcelBitmapDecoders(ServiceConfig bitmapPool, DecodeFormat decodeFormat) {
        this.bitmapPool = bitmapPool;
        this.decodeFormat = decodeFormat;
    }

    @Override
    public Resource<Bitmap> decode(ParcelFileDescriptor source, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds only: outWidth and outHeight are filled and no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(source.getFileDescriptor(), null, options);
        // The sample size comes from the source and target sizes through BitmapKeyBase.AT_LEAST.
        options.inSampleSize = BitmapKeyBase.AT_LEAST.getPowerOfTwoSampleSize(options.outWidth, options.outHeight,
                width, height);
        options.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, halving memory for images
        // without alpha.
        options.inPreferredConfig = decodeFormat == DecodeFormat.PREFER_RGB_565 ? Bitmap.Config.RGB_565
                : Bitmap.Config.ARGB_8888;
        // The same descriptor is read a second time, now with pixels.
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(source.getFileDescriptor(), null, options);
        // The descriptor is closed once decoding returns, even when the result is null.
        source.close();
        // BitmapFactory returns null for undecodable data, and null is passed on instead of a
        // resource.
        return bitmap == null ? null : new BitmapResource(bitmap, bitmapPool);
    }

    @Override
    public String getId() {
        // The id joins a fixed prefix with the video decoder's id.
        return "FileDescriptorBitmapDecoder" + videoDecoder.getId();
    }

    /**
     * The decoders and encoders of bitmaps read from file descriptors.
     */
    static final class Factory implements DataLoadProvider<ParcelFileDescriptor, Bitmap> {
        private final ParcelBitmapDecoders decoder;
        private final FileDecoder<Bitmap> fileDecoder;
        private final BitmapEncoder encoder = new BitmapEncoder();

        Factory(ServiceConfig bitmapPool, DecodeFormat decodeFormat) {
            decoder = new ParcelBitmapDecoders(bitmapPool, decodeFormat);
            fileDecoder = new FileDecoder<>(new StreamBitmapDecoder(bitmapPool, decodeFormat));
        }

        @Override
        public ModelLoaderTarget<File, Bitmap> getFileDecoder() {
            return fileDecoder;
        }

        @Override
        public ModelLoaderTarget<ParcelFileDescriptor, Bitmap> getDecoder() {
            return decoder;
        }

        @Override
        public Encoder<ParcelFileDescriptor> getSourceEncoder() {
            return NullSerializer.getInstance();
        }

        @Override
        public Encoder<Bitmap> getEncoder() {
            return encoder;
        }
    }
}
