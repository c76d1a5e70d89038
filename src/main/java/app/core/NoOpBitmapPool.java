/*
 * Bitmap pool that keeps nothing: putIfReusable always refuses, both getters always return null,
 * and the memory callbacks do nothing, so every request misses.
 */
package app.core;

import android.graphics.Bitmap;

public final class NoOpBitmapPool implements ServiceConfig {
    @Override
    public final boolean putIfReusable(Bitmap bitmap) {
        return false;
    }

    @Override
    public final Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return null;
    }

    @Override
    public final Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        return null;
    }

    @Override
    public final void clearMemory() {
    }

    @Override
    public final void trimMemory(int level) {
    }
}
