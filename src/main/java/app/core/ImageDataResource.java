package app.core;

/**
 * Resource wrapper around one ImageData that holds either a bitmap resource or a gif resource. It
 * reports the size of whichever is present, bitmap first, and recycles every part that is
 * non-null.
 */
public final class ImageDataResource implements Resource<ImageData> {
    private final ImageData data;

    public ImageDataResource(ImageData data) {
        if (data == null) {
            throw new NullPointerException("Data must not be null");
        }
        this.data = data;
    }

    @Override
    public final int getSize() {
        // The bitmap size wins when the bitmap is set; the gif size is read only when the bitmap
        // is null.
        if (this.data.bitmapResource != null) {
            return this.data.bitmapResource.getSize();
        }
        return this.data.gifResource.getSize();
    }

    @Override
    public final void recycle() {
        if (this.data.bitmapResource != null) {
            this.data.bitmapResource.recycle();
        }
        if (this.data.gifResource != null) {
            this.data.gifResource.recycle();
        }
    }

    @Override
    public final ImageData get() {
        return this.data;
    }
}
