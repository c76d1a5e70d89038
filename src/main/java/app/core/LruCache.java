/*
 * Size-bounded map that evicts the least recently used entries. The LinkedHashMap is in access
 * order, so its first entry is the least recently touched. trimToSize removes entries from that
 * end until the summed sizeOf values fit, and calls onItemEvicted for each one.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {
    public final LinkedHashMap<T, Y> map = new LinkedHashMap<>(100, 0.75f, true);
    protected int size = 0;
    private final int maxSize;
    private int initialMaxSize;

    public LruCache(int i) {
        this.maxSize = i;
        this.initialMaxSize = i;
    }

    protected int sizeOf(Y y) {
        return 1;
    }

    protected void onItemEvicted(T t, Y y) {
    }

    public Y put(T t, Y y) {
        // An item as large as the limit is never stored; it is reported as evicted and null is
        // returned.
        if (sizeOf(y) >= this.initialMaxSize) {
            onItemEvicted(t, y);
            return null;
        }
        Y put = this.map.put(t, y);
        if (y != null) {
            this.size += sizeOf(y);
        }
        if (put != null) {
            this.size -= sizeOf(put);
        }
        trimToSize(this.initialMaxSize);
        return put;
    }

    public Y remove(T t) {
        Y remove = this.map.remove(t);
        if (remove != null) {
            this.size -= sizeOf(remove);
        }
        return remove;
    }

    public final void evictAll() {
        trimToSize(0);
    }

    protected final void trimToSize(int i) {
        // With sizeOf 1 and a limit of 3, a fourth put evicts the entry least recently read or
        // written.
        while (this.size > i) {
            Map.Entry<T, Y> entry = (Map.Entry) this.map.entrySet().iterator().next();
            Y value = entry.getValue();
            this.size -= sizeOf(value);
            T key = entry.getKey();
            this.map.remove(key);
            onItemEvicted(key, value);
        }
    }
}
