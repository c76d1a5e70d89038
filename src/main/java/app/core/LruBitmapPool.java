/*
 * Keeps the byte total of pooled bitmaps in currentSize, adding on put and subtracting when
 * getDirty hands a bitmap out. SizeConfigStrategy does the matching and picks what goes first.
 * After each put, and under memory pressure, trimToSize recycles bitmaps from the strategy until
 * the total fits its limit.
 */
package app.core;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Pool of mutable bitmaps up to a total byte size; the least recently put bitmaps go first.
 */
public final class LruBitmapPool implements ServiceConfig {
    private final BitmapPool2 strategy = new SizeConfigStrategy();
    private final int maxSize;
    private int currentSize;

    public LruBitmapPool(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Only mutable bitmaps no larger than the whole pool are kept.
     */
    @Override
    public synchronized boolean putIfReusable(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("Bitmap must not be null");
        }
        if (!bitmap.isMutable() || strategy.sizeOf(bitmap) > maxSize) {
            return false;
        }
        // Adding before trimming lets a put push others out. With maxSize 8 MB and 6 MB held, a 4
        // MB put makes 10 MB, and bitmaps are recycled until the total is at most 8 MB.
        currentSize += strategy.sizeOf(bitmap);
        strategy.put(bitmap);
        trimToSize(maxSize);
        return true;
    }

    @Override
    public synchronized Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        Bitmap result = getDirty(width, height, config);
        if (result != null) {
            // A pooled bitmap still holds its last user's pixels, so it is cleared here. getDirty
            // returns it uncleared.
            result.eraseColor(Color.TRANSPARENT);
        }
        return result;
    }

    @Override
    public synchronized Bitmap getDirty(int width, int height, Bitmap.Config config) {
        // A null config is looked up as ARGB_8888.
        Bitmap result = strategy.get(width, height, config != null ? config : Bitmap.Config.ARGB_8888);
        if (result != null) {
            currentSize -= strategy.sizeOf(result);
        }
        return result;
    }

    @Override
    public void clearMemory() {
        trimToSize(0);
    }

    @Override
    public void trimMemory(int level) {
        // MODERATE and above empties the pool. From BACKGROUND up to below MODERATE, the pool is
        // cut to half of maxSize. Lower levels keep every bitmap.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            clearMemory();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            trimToSize(maxSize / 2);
        }
    }

    private synchronized void trimToSize(int size) {
        while (currentSize > size) {
            Bitmap removed = strategy.removeLast();
            // If the strategy is empty while the count still exceeds the limit, the count is reset
            // to zero so the loop ends.
            if (removed == null) {
                currentSize = 0;
                return;
            }
            currentSize -= strategy.sizeOf(removed);
            removed.recycle();
        }
    }
}
