/*
 * Transforms a GIF through its first frame. The frame is wrapped in a pooled bitmap resource and
 * run through the wrapped bitmap transformation. A new drawable is then built that keeps the
 * original header, data and target size but carries the transformed frame and the transformation.
 */
package app.core;

import android.graphics.Bitmap;

/**
 * Applies a bitmap transformation to the first frame of a GIF; the other frames get it as they are
 * shown.
 */
public final class GifTransformation implements Transformation<ImageResource> {
    private final Transformation<Bitmap> wrapped;
    private final ServiceConfig bitmapPool;

    public GifTransformation(Transformation<Bitmap> wrapped, ServiceConfig bitmapPool) {
        this.wrapped = wrapped;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<ImageResource> transform(Resource<ImageResource> resource, int outWidth, int outHeight) {
        ImageResource drawable = resource.get();
        Resource<Bitmap> firstFrame = new BitmapResource(drawable.firstFrame, bitmapPool);
        Resource<Bitmap> transformed = wrapped.transform(firstFrame, outWidth, outHeight);
        // When the wrapped transformation hands back the very resource it was given, nothing
        // changed, so the original GIF resource is returned and no drawable is built.
        if (transformed.equals(firstFrame)) {
            return resource;
        }
        return new ImageResourceHolder(new ImageResource(drawable.context, drawable.bitmapProvider,
                bitmapPool, wrapped, drawable.targetWidth, drawable.targetHeight, drawable.header, drawable.data,
                transformed.get()));
    }

    @Override
    public String getKey() {
        // Uses the wrapped transformation's key, so it keys the same as the bitmap transformation
        // it wraps.
        return wrapped.getKey();
    }
}
