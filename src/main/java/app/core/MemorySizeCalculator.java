package app.core;

import android.content.Context;

/**
 * Sizes of the memory cache and the bitmap pool for this device, worked out by the image-loading
 * library.
 */
final class MemorySizeCalculator {
    final int memoryCacheSize;
    final int bitmapPoolSize;

    MemorySizeCalculator(Context context) {
        com.bumptech.glide.load.engine.cache.MemorySizeCalculator calculator =
                new com.bumptech.glide.load.engine.cache.MemorySizeCalculator(context);
        memoryCacheSize = calculator.getMemoryCacheSize();
        bitmapPoolSize = calculator.getBitmapPoolSize();
    }
}
