package app.core;

import android.graphics.Bitmap;

/**
 * A {@link Transformation} for {@link ImageData}. If the data holds a {@link Bitmap} resource, the
 * {@link BitmapTransformation} is applied to it; otherwise the {@link GifTransformation} is applied to the
 * {@link ImageResource}. If both exist, only the Bitmap is transformed.
 */
public final class DrawableTransformer implements Transformation<ImageData> {

    private final GifTransformation gifTransformation;
    private final BitmapTransformation bitmapTransformation;

    /**
     * Create a new {@link DrawableTransformer} with the given bitmapTransformation and using the given
     * {@link ServiceConfig} to create a default {@link GifTransformation}.
     *
     * @param bitmapPool the bitmapPool to be used in the {@link GifTransformation}
     * @param bitmapTransformation the bitmapTransformation to use for both Bitmap transformations and GIF
     *                             transformations.
     */
    public DrawableTransformer(ServiceConfig bitmapPool, BitmapTransformation bitmapTransformation) {
        // The same bitmap transformation also backs the GIF transformation, so both paths apply
        // one kind of change.
        this(bitmapTransformation, new GifTransformation(bitmapTransformation, bitmapPool));
    }

    /**
     * @param bitmapTransformation the bitmapTransformation to use for Bitmap transformations.
     * @param gifTransformation the gifTransformation to use for gif transformations.
     */
    private DrawableTransformer(BitmapTransformation bitmapTransformation, GifTransformation gifTransformation) {
        this.bitmapTransformation = bitmapTransformation;
        this.gifTransformation = gifTransformation;
    }

    @Override
    public final Resource<ImageData> transform(Resource<ImageData> resource, int outWidth, int outHeight) {
        Resource<Bitmap> bitmapResource = resource.get().bitmapResource;
        Resource<ImageResource> gifResource = resource.get().gifResource;
        // The Bitmap path takes priority. The GIF is only transformed when there is no bitmap
        // resource or no bitmap transformation.
        if (bitmapResource != null && bitmapTransformation != null) {
            Resource<Bitmap> transformed = bitmapTransformation.transform(bitmapResource, outWidth, outHeight);
            // If the transformation hands back an equal resource, the original wrapper is returned
            // as is. The untouched half (the gif here, the bitmap below) is carried into the new
            // ImageData unchanged.
            if (!bitmapResource.equals(transformed)) {
                return new ViewItem<ImageData>(new ImageData(transformed, resource.get().gifResource));
            }
        } else if (gifResource != null && gifTransformation != null) {
            Resource<ImageResource> transformed = gifTransformation.transform(gifResource, outWidth, outHeight);
            if (!gifResource.equals(transformed)) {
                return new ViewItem<ImageData>(new ImageData(resource.get().bitmapResource, transformed));
            }
        }
        return resource;
    }

    @Override
    public final String getKey() {
        // The key comes only from the bitmap transformation. Two transformers built on the same
        // bitmap transformation share a cache key, even though each gets its own GIF
        // transformation.
        return bitmapTransformation.getKey();
    }
}
