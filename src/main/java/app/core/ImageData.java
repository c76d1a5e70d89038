/*
 * Holds a bitmap resource or a GIF resource, never both and never neither. Readers can therefore
 * tell which kind of image it is by the one non-null field.
 */
package app.core;

import android.graphics.Bitmap;

/**
 * A decoded image: a bitmap resource, or an animated GIF resource.
 */
public final class ImageData {
    final Resource<Bitmap> bitmapResource;
    final Resource<ImageResource> gifResource;

    public ImageData(Resource<Bitmap> bitmapResource, Resource<ImageResource> gifResource) {
        // Both checks run before any field is set, so a rejected pair never produces an instance.
        if (bitmapResource != null && gifResource != null) {
            throw new IllegalArgumentException("Can only contain either a bitmap resource or a gif resource, not both");
        }
        if (bitmapResource == null && gifResource == null) {
            throw new IllegalArgumentException("Must contain either a bitmap resource or a gif resource");
        }
        this.bitmapResource = bitmapResource;
        this.gifResource = gifResource;
    }
}
