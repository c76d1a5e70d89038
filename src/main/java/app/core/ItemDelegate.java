/*
 * Wraps a BitmapDrawableResource: getSize reports the byte count of its holder's bitmap, and
 * recycle hands that same bitmap to the ServiceConfig's putIfReusable.
 */
package app.core;

public final class ItemDelegate extends DrawableWrapper<BitmapDrawableResource> {
    private final ServiceConfig loader;

    public ItemDelegate(BitmapDrawableResource resource, ServiceConfig config) {
        super(resource);
        loader = config;
    }

    @Override
    public final int getSize() {
        return GeneralUtils.getBitmapByteCount(((BitmapDrawableResource) drawable).holder.bitmap);
    }

    @Override
    public final void recycle() {
        loader.putIfReusable(((BitmapDrawableResource) drawable).holder.bitmap);
    }
}
