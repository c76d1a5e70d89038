/*
 * Pools reusable bitmaps, keyed by byte size and config, for reuse through Bitmap.reconfigure. put
 * files each bitmap in a grouped map under a Key and counts it in a sorted per-config map of
 * sizes. get uses those counts to find the smallest cached size that can hold the request, takes a
 * bitmap for that key and reconfigures it. Keys are recycled through KeyPool, and each removal
 * decrements the size counts so they keep matching the bitmaps still held.
 */
package app.core;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;

@TargetApi(19)
public final class SizeConfigStrategy implements BitmapPool2 {
    static final class KeyPool extends BaseObjectPool {
        @Override
        protected final CompletionCallback create() {
            return new Key(this);
        }

        /**
         * Overwrites both fields of whatever key obtain returns, so a reused key never keeps its
         * old values.
         */
        public final Key get(int i, Config config) {
            Key key = (Key) obtain();
            key.size = i;
            key.config = config;
            return key;
        }
    }

    static final class Key implements CompletionCallback {
        Config config;
        int size;
        private final KeyPool pool;

        public Key(KeyPool keyPool) {
            this.pool = keyPool;
        }

        @Override
        public final void offer() {
            // The pool keeps at most 20 spare keys
            KeyPool keyPool = this.pool;
            if (keyPool.queue.size() < 20) {
                keyPool.queue.offer(this);
            }
        }

        @Override
        public final String toString() {
            return "[" + this.size + "](" + this.config + ")";
        }

        /**
         * Keys are equal when the sizes match and the configs are equal or both null; hashCode
         * uses the same two fields, so a fresh key finds entries stored under another instance.
         */
        @Override
        public final boolean equals(Object o) {
            if (!(o instanceof Key)) {
                return false;
            }
            Key key = (Key) o;
            if (this.size != key.size) {
                return false;
            }
            if (this.config == null ? key.config == null : this.config.equals(key.config)) {
                return true;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return (31 * this.size) + (this.config != null ? this.config.hashCode() : 0);
        }
    }

    private static final Config[] ALPHA_8_CONFIGS = new Config[]{Config.ALPHA_8};
    private static final Config[] ARGB_4444_CONFIGS = new Config[]{Config.ARGB_4444};
    /**
     * ARGB_8888 requests may also take bitmaps whose config is null, tried after exact ARGB_8888.
     */
    private static final Config[] ARGB_8888_CONFIGS = new Config[]{Config.ARGB_8888, null};
    private static final Config[] RGB_565_CONFIGS = new Config[]{Config.RGB_565};
    private final KeyPool keyPool = new KeyPool();
    private final GroupedLinkedMap<Key, Bitmap> groupedMap = new GroupedLinkedMap();
    /**
     * Maps each config, null included, to a TreeMap from byte size to how many pooled bitmaps have
     * that size.
     */
    private final HashMap sortedSizes = new HashMap();

    @Override
    public final void put(Bitmap bitmap) {
        int bitmapByteCount = GeneralUtils.getBitmapByteCount(bitmap);
        Key key = this.keyPool.get(bitmapByteCount, bitmap.getConfig());
        this.groupedMap.put(key, bitmap);
        // Counts the bitmap under its size: two puts of a 4096-byte RGB_565 bitmap leave {4096=2}
        // for RGB_565.
        NavigableMap sizesForConfig = getSizesForConfig(bitmap.getConfig());
        Integer current = (Integer) sizesForConfig.get(Integer.valueOf(key.size));
        sizesForConfig.put(Integer.valueOf(key.size), Integer.valueOf(current == null ? 1 : current.intValue() + 1));
    }

    @Override
    public final Bitmap get(int width, int height, Config config) {
        Config[] candidateConfigs;
        int bitmapSizeInBytes = GeneralUtils.getBitmapSizeInBytes(width, height, config);
        Key key = this.keyPool.get(bitmapSizeInBytes, config);
        Key requestedKey = key;
        // Switching on the enum means config must not be null here.
        switch (config) {
            case ARGB_8888:
                candidateConfigs = ARGB_8888_CONFIGS;
                break;
            case RGB_565:
                candidateConfigs = RGB_565_CONFIGS;
                break;
            case ARGB_4444:
                candidateConfigs = ARGB_4444_CONFIGS;
                break;
            case ALPHA_8:
                candidateConfigs = ALPHA_8_CONFIGS;
                break;
            default:
                candidateConfigs = new Config[]{config};
                break;
        }
        // Take the smallest cached size that fits and is at most eight times the requested size
        int length = candidateConfigs.length;
        int index = 0;
        while (index < length) {
            Config candidateConfig = candidateConfigs[index];
            Integer candidateSize = (Integer) getSizesForConfig(candidateConfig).ceilingKey(Integer.valueOf(bitmapSizeInBytes));
            // For a 40000-byte request, a cached 50000 is taken because it is within 320000, while
            // a lone 400000 is skipped and the next candidate config is tried.
            if (candidateSize == null || candidateSize.intValue() > bitmapSizeInBytes * 8) {
                index++;
                continue;
            }
            // If the match differs in size or config, the requested key goes back to the pool and
            // a key for the match is used instead; an exact match keeps the requested key.
            if (candidateSize.intValue() != bitmapSizeInBytes || (candidateConfig == null ? config != null : !candidateConfig.equals(config))) {
                KeyPool pool = this.keyPool;
                if (pool.queue.size() < 20) {
                    pool.queue.offer(requestedKey);
                }
                key = this.keyPool.get(candidateSize.intValue(), candidateConfig);
            }
            break;
        }
        // If no candidate matched, key is still the requested one.
        Bitmap bitmap = (Bitmap) this.groupedMap.get(key);
        if (bitmap != null) {
            // Counts are decremented with the bitmap's own byte count and config, before
            // reconfigure, which is how put recorded them.
            decrementSize(Integer.valueOf(GeneralUtils.getBitmapByteCount(bitmap)), bitmap.getConfig());
            // A bitmap with a null config is reconfigured as ARGB_8888.
            bitmap.reconfigure(width, height, bitmap.getConfig() != null ? bitmap.getConfig() : Config.ARGB_8888);
        }
        return bitmap;
    }

    @Override
    public final Bitmap removeLast() {
        // The grouped map chooses which bitmap is evicted, and the size counts follow that choice.
        Bitmap bitmap = (Bitmap) this.groupedMap.removeLast();
        if (bitmap != null) {
            decrementSize(Integer.valueOf(GeneralUtils.getBitmapByteCount(bitmap)), bitmap.getConfig());
        }
        return bitmap;
    }

    /**
     * The size must already be counted for this config, because count is unboxed without a null
     * check; at 1 the entry is removed, so ceilingKey in get never lands on a size that has no
     * bitmaps.
     */
    private void decrementSize(Integer size, Config config) {
        NavigableMap sizesForConfig = getSizesForConfig(config);
        Integer count = (Integer) sizesForConfig.get(size);
        if (count.intValue() == 1) {
            sizesForConfig.remove(size);
        } else {
            sizesForConfig.put(size, Integer.valueOf(count.intValue() - 1));
        }
    }

    /**
     * Creates and stores an empty TreeMap the first time a config is seen, so callers never get
     * null.
     */
    private NavigableMap<Integer, Integer> getSizesForConfig(Config config) {
        NavigableMap navigableMap = (NavigableMap) this.sortedSizes.get(config);
        if (navigableMap != null) {
            return navigableMap;
        }
        navigableMap = new TreeMap();
        this.sortedSizes.put(config, navigableMap);
        return navigableMap;
    }

    @Override
    public final String keyForBitmap(Bitmap bitmap) {
        // Uses the same [size](config) format as Key.toString.
        return "[" + GeneralUtils.getBitmapByteCount(bitmap) + "](" + bitmap.getConfig() + ")";
    }

    @Override
    public final String keyFor(int width, int height, Config config) {
        return "[" + GeneralUtils.getBitmapSizeInBytes(width, height, config) + "](" + config + ")";
    }

    @Override
    public final int sizeOf(Bitmap bitmap) {
        return GeneralUtils.getBitmapByteCount(bitmap);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("SizeConfigStrategy{groupedMap=");
        stringBuilder.append(this.groupedMap);
        stringBuilder.append(", sortedSizes=(");
        for (Map.Entry entry : (Set<Map.Entry>) this.sortedSizes.entrySet()) {
            stringBuilder.append(entry.getKey()).append('[').append(entry.getValue()).append("], ");
        }
        // Trims the ", " left after the last entry; this is skipped when the map is empty, so
        // nothing else is cut.
        if (!this.sortedSizes.isEmpty()) {
            stringBuilder.replace(stringBuilder.length() - 2, stringBuilder.length(), "");
        }
        stringBuilder.append(")}");
        return stringBuilder.toString();
    }
}
