/*
 * Supplies one bitmap decoder, built from the pool and decode format, together with a stream
 * encoder for source data and a bitmap encoder for results. Each getter returns the same instance
 * every time.
 */
package app.core;

import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;

/**
 * The decoders and encoders of bitmaps read from streams.
 */
final class StreamBitmapLoadProvider implements DataLoadProvider<InputStream, Bitmap> {
    private final StreamBitmapDecoder decoder;
    private final FileDecoder<Bitmap> fileDecoder;
    private final StreamEncoder sourceEncoder = new StreamEncoder();
    private final BitmapEncoder encoder = new BitmapEncoder();

    StreamBitmapLoadProvider(ServiceConfig bitmapPool, DecodeFormat decodeFormat) {
        decoder = new StreamBitmapDecoder(bitmapPool, decodeFormat);
        // Cached files are decoded through the same stream decoder, so they get the same pool and
        // format.
        fileDecoder = new FileDecoder<>(decoder);
    }

    @Override
    public ModelLoaderTarget<File, Bitmap> getFileDecoder() {
        return fileDecoder;
    }

    @Override
    public ModelLoaderTarget<InputStream, Bitmap> getDecoder() {
        return decoder;
    }

    @Override
    public Encoder<InputStream> getSourceEncoder() {
        return sourceEncoder;
    }

    @Override
    public Encoder<Bitmap> getEncoder() {
        return encoder;
    }
}
