package app.core;

import android.graphics.Bitmap;

/**
 * Gives the GIF decoder its frame bitmaps from the bitmap pool, and takes them back.
 */
final class GifBitmapProvider implements com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider {
    private final ServiceConfig bitmapPool;

    GifBitmapProvider(ServiceConfig bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        return bitmapPool.getDirty(width, height, config);
    }

    @Override
    public void release(Bitmap bitmap) {
        if (!bitmapPool.putIfReusable(bitmap)) {
            bitmap.recycle();
        }
    }
}
