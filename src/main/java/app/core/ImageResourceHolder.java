package app.core;

/**
 * Resource of a GIF drawable: its size is its first frame plus its data.
 */
public final class ImageResourceHolder extends DrawableWrapper<ImageResource> {
    public ImageResourceHolder(ImageResource drawable) {
        super(drawable);
    }

    @Override
    public int getSize() {
        return drawable.data.length + GeneralUtils.getBitmapByteCount(drawable.firstFrame);
    }

    @Override
    public void recycle() {
        drawable.recycle();
    }
}
