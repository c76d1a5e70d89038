/*
 * Decodes by advancing the GIF decoder by one frame and wrapping that frame in a bitmap resource
 * tied to the pool. The requested width and height are ignored.
 */
package app.core;

import android.graphics.Bitmap;

/**
 * Decodes the current frame of a GIF decoder.
 */
final class FrameBitmapDecoder implements ModelLoaderTarget<GifDecoder, Bitmap> {
    private final ServiceConfig bitmapPool;

    FrameBitmapDecoder(ServiceConfig bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(GifDecoder source, int width, int height) {
        Bitmap frame = source.getNextFrame();
        // When no frame is available the result is null rather than an empty resource.
        return frame == null ? null : new BitmapResource(frame, bitmapPool);
    }

    @Override
    public String getId() {
        return "GifFrameResourceDecoder";
    }
}
