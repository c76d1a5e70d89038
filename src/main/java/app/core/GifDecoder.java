package app.core;

import android.graphics.Bitmap;

/**
 * Decodes the frames of GIF data; framePointer is the frame that getNextFrame decodes. The
 * decoding is handed on to the image-loading library.
 */
final class GifDecoder {
    final GifBitmapProvider bitmapProvider;
    private final com.bumptech.glide.gifdecoder.GifDecoder decoder;
    GifHeader header;
    byte[] rawData;
    int framePointer = -1;

    GifDecoder(GifBitmapProvider bitmapProvider) {
        this.bitmapProvider = bitmapProvider;
        this.decoder = new com.bumptech.glide.gifdecoder.GifDecoder(bitmapProvider);
    }

    void setData(GifHeader header, byte[] data) {
        this.header = header;
        this.rawData = data;
        this.framePointer = -1;
        decoder.setData(header.header, data);
    }

    /** The display time of frame n in milliseconds. */
    int getDelay(int n) {
        return decoder.getDelay(n);
    }

    Bitmap getNextFrame() {
        if (header == null || header.frameCount <= 0 || framePointer < 0) {
            return null;
        }
        while (decoder.getCurrentFrameIndex() != framePointer) {
            decoder.advance();
        }
        return decoder.getNextFrame();
    }

    void clear() {
        decoder.clear();
    }
}
