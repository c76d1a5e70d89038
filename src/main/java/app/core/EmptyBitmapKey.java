/*
 * A bitmap key whose sample size is always 0 and whose cache id is one fixed string.
 */
package app.core;

final class EmptyBitmapKey extends BitmapKeyBase {

    @Override
    protected final int getSampleSize(int width, int height, int reqWidth, int reqHeight) {
        return 0;
    }

    @Override
    public final String getCacheId() {
        return "NONE.com.bumptech.glide.load.data.bitmap";
    }
}
