/*
 * Checks the target size and turns Integer.MIN_VALUE sides into the source's own size. It then
 * runs the subclass transform with the pool and wraps any new bitmap in a BitmapResource.
 */
package app.core;

import android.graphics.Bitmap;

/**
 * A transformation of bitmaps that may reuse bitmaps of the pool. A result other than the source
 * gets a resource of its own.
 */
public abstract class BitmapTransformation implements Transformation<Bitmap> {
    private final ServiceConfig bitmapPool;

    public BitmapTransformation(ServiceConfig bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    protected abstract Bitmap transform(ServiceConfig pool, Bitmap toTransform, int outWidth, int outHeight);

    public abstract String getId();

    @Override
    public final String getKey() {
        return getId();
    }

    @Override
    public final Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        // Sizes that are zero or negative, other than Integer.MIN_VALUE, are rejected before the
        // bitmap is touched.
        if (!GeneralUtils.areDimensionsValid(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth
                    + " or height: " + outHeight + " less than or equal to zero and not Integer.MIN_VALUE");
        }
        Bitmap toTransform = resource.get();
        // For a 400x300 source and target (Integer.MIN_VALUE, 100), the subclass is asked for
        // 400x100.
        int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
        int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;
        Bitmap transformed = transform(bitmapPool, toTransform, targetWidth, targetHeight);
        // When the subclass returns the source itself, the original resource comes back unchanged,
        // so no second resource owns that bitmap.
        return toTransform.equals(transformed) ? resource : new BitmapResource(transformed, bitmapPool);
    }
}
