/*
 * Holds a non-null bitmap and its pool. Its size is the bitmap's byte count, and recycle offers
 * the bitmap to the pool first.
 */
package app.core;

import android.graphics.Bitmap;

/**
 * A decoded bitmap; recycle hands it back to the pool, or recycles it when the pool declines.
 */
public final class BitmapResource implements Resource<Bitmap> {
    private final Bitmap bitmap;
    private final ServiceConfig bitmapPool;

    public BitmapResource(Bitmap bitmap, ServiceConfig bitmapPool) {
        // Both arguments are checked in the constructor so that get and recycle never see null.
        if (bitmap == null) {
            throw new NullPointerException("Bitmap must not be null");
        }
        if (bitmapPool == null) {
            throw new NullPointerException("BitmapPool must not be null");
        }
        this.bitmap = bitmap;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Bitmap get() {
        return bitmap;
    }

    @Override
    public int getSize() {
        return GeneralUtils.getBitmapByteCount(bitmap);
    }

    @Override
    public void recycle() {
        // putIfReusable returning true means the pool has taken the bitmap; only when it returns
        // false is the bitmap recycled here.
        if (!bitmapPool.putIfReusable(bitmap)) {
            bitmap.recycle();
        }
    }
}
