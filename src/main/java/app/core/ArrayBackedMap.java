/*
 * A map that keeps entries in two parallel arrays: hashes holds key hash codes in ascending order,
 * and entries holds each key and its value side by side, at entries[2i] and entries[2i+1]. Lookups
 * binary-search the hashes and then scan neighbouring slots with the same hash for an equal key,
 * while put and removeAt shift the array tails to keep that order. Arrays of capacity 4 and 8 are
 * pooled in static free lists shared by all instances and guarded by a lock on
 * ArrayPoolLock.class.
 */
package app.core;

import java.util.Map;

public class ArrayBackedMap<K, V> {
    /**
     * Heads of the two free lists; each pooled entries array links to the next one through its
     * slot 0 and carries its hash array in slot 1.
     */
    private static Object [] smallPool;
    private static Object [] tinyPool;
    /**
     * Number of arrays on each free list, which recycleArrays caps at ten.
     */
    private static int smallPoolSize;
    private static int tinyPoolSize;
    public Object[] entries;
    int[] hashes;
    /**
     * Number of live entries; hash slots at or beyond it are unused.
     */
    int count;

    /**
     * Returns the key's slot, or a negative value whose complement is the insertion slot. After
     * landing on a slot with this hash, it scans forward and then backward through the run of
     * equal hashes; on a miss it returns ~k with k just past the run. Example: with hashes
     * [3,7,7,9] and an absent key hashing to 7, k ends at 3 and the result is ~3.
     */
    final int indexOfKey(Object key, int hash) {
        int i = this.count;
        if (i == 0) {
            return -1;
        }
        // A negative search result means no key has this hash; it is returned unchanged, and put
        // reads its complement as the insertion slot.
        int j = ArrayUtils.binarySearch(this.hashes, i, hash);
        if (j < 0) {
            return j;
        }
        if (key.equals(entries[j << 1])) {
            return j;
        }
        int k = j + 1;

        while ((k < i) && (this.hashes[k] == hash)) {
            if (key.equals(entries[k << 1])) {
                return k;
            }
            k++;
        }
        int m = j - 1;

        while ((m >= 0) && (this.hashes[m] == hash)) {
            if (key.equals(entries[m << 1])) {
                return m;
            }
            m--;
        }
        return ~k;
    }

    /**
     * Same search as indexOfKey, but for the null key, which is stored under hash 0 and matched
     * against null instead of with equals.
     */
    final int indexOfNullKey() {
        int i = this.count;
        if (i == 0) {
            return -1;
        }
        int j = ArrayUtils.binarySearch(this.hashes, i, 0);
        if (j < 0) {
            return j;
        }
        if (null == entries[j << 1]) {
            return j;
        }
        int k = j + 1;

        while ((k < i) && (this.hashes[k] == 0)) {
            if (null == entries[k << 1]) {
                return k;
            }
            k++;
        }
        int m = j - 1;

        while ((m >= 0) && (this.hashes[m] == 0)) {
            if (null == entries[m << 1]) {
                return m;
            }
            m--;
        }
        return ~k;
    }

    /**
     * Sizes 4 and 8 take the head of the matching free list when there is one, unlinking it and
     * clearing its two link slots; any other size, or an empty list, gets a fresh hash array and
     * an entries array twice as long.
     */
    final void allocArrays(int size) {
        if (size == 8) {
            synchronized (ArrayPoolLock.class) {
                if (smallPool != null) {
                    Object[] pooled = smallPool;
                    this.entries = pooled;
                    smallPool = (Object[]) pooled[0];
                    this.hashes = (int[]) pooled[1];
                    pooled[1] = null;
                    pooled[0] = null;
                    smallPoolSize--;
                    return;
                }
            }
        } else if (size == 4) {
            synchronized (ArrayPoolLock.class) {
                if (tinyPool != null) {
                    Object[] pooled = tinyPool;
                    this.entries = pooled;
                    tinyPool = (Object[]) pooled[0];
                    this.hashes = (int[]) pooled[1];
                    pooled[1] = null;
                    pooled[0] = null;
                    tinyPoolSize--;
                    return;
                }
            }
        }
        this.hashes = new int[size];
        this.entries = new Object[(size << 1)];
    }

    /**
     * Pushes arrays whose hash array has length 4 or 8 onto the matching list unless it already
     * holds ten; arrays of other lengths are not pooled. Slots 2 to 2N-1 are nulled so pooled
     * arrays hold no keys or values.
     */
    static void recycleArrays(int[] oldHashes, Object[] oldEntries, int N) {
        if (oldHashes.length == 8) {
            synchronized (ArrayPoolLock.class) {
                if (smallPoolSize < 10) {
                    oldEntries[0] = smallPool;
                    oldEntries[1] = oldHashes;
                    for (int i = (N << 1) - 1; i >= 2; i--) {
                        oldEntries[i] = null;
                    }
                    smallPool = oldEntries;
                    smallPoolSize++;
                }
                return;
            }
        }
        if (oldHashes.length == 4) {
            synchronized (ArrayPoolLock.class) {
                if (tinyPoolSize < 10) {
                    oldEntries[0] = tinyPool;
                    oldEntries[1] = oldHashes;
                    for (int i = (N << 1) - 1; i >= 2; i--) {
                        oldEntries[i] = null;
                    }
                    tinyPool = oldEntries;
                    tinyPoolSize++;
                }
            }
            return;
        }
    }

    public ArrayBackedMap() {
        this.hashes = ArrayUtils.EMPTY_INTS;
        this.entries = ArrayUtils.EMPTY_OBJECTS;
        this.count = 0;
    }

    /**
     * Size 10 is not a pooled size, so this always allocates fresh arrays for ten entries; the
     * byte argument is not read.
     */
    public ArrayBackedMap(byte marker) {
        allocArrays(10);
        this.count = 0;
    }

    /**
     * An empty map is left as it is, so the shared empty arrays never reach recycleArrays.
     */
    public void clear() {
        if (count != 0) {
            recycleArrays(this.hashes, this.entries, this.count);
            this.hashes = ArrayUtils.EMPTY_INTS;
            this.entries = ArrayUtils.EMPTY_OBJECTS;
            this.count = 0;
        }
    }

    public boolean containsKey(Object key) {
        int i = key == null ? indexOfNullKey() : indexOfKey(key, key.hashCode());
        return i >= 0;
    }

    /**
     * Linear scan over the value slots, the odd indexes; halving the slot gives the entry
     * position, and the first match wins.
     */
    final int indexOfValue(Object value) {
        int N = count << 1;
        Object[] array = this.entries;

        if (value == null) {
            for (int i = 1; i < N; i += 2) {
                if (array[i] == null) {
                    return i >> 1;
                }
            }
        } else {
            for (int i = 1; i < N; i += 2) {
                if (value.equals(array[i])) {
                    return i >> 1;
                }
            }
        }
        return -1;
    }

    public boolean containsValue(Object value) {
        int i = indexOfValue(value);
        return i >= 0;
    }

    public V get(Object key) {
        int i;
        if (key == null) {
            i = indexOfNullKey();
        } else {
            i = indexOfKey(key, key.hashCode());
        }
        if (i >= 0) {
            return (V) this.entries[(i << 1) + 1];
        }
        return null;
    }

    public boolean isEmpty() {
        return this.count <= 0;
    }

    public V put(K key, V value) {
        int index;
        int i = 0;
        if (key == null) {
            index = indexOfNullKey();
        } else {
            i = key.hashCode();
            index = indexOfKey(key, i);
        }
        if (index >= 0) {
            int valueIndex = (index << 1) + 1;
            Object oldValue = this.entries[valueIndex];
            this.entries[valueIndex] = value;
            return (V) oldValue;
        }
        // index is negative here, and XOR with all ones gives its bitwise complement: the slot
        // that keeps hashes sorted.
        int insertIndex = (index ^ 0xFFFFFFFF);
        if (this.count >= this.hashes.length) {
            // Under 4 entries the capacity becomes 4, from 4 to 7 it becomes 8, and from 8 on it
            // grows by half, so 8 becomes 12 and 12 becomes 18.
            int newSize = this.count >= 8 ? this.count + (this.count >> 1) : this.count >= 4 ? 8 : 4;
            int[] oldHashes = this.hashes;
            Object[] oldEntries = this.entries;
            allocArrays(newSize);
            if (this.hashes.length > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, oldHashes.length);
                System.arraycopy(oldEntries, 0, this.entries, 0, oldEntries.length);
            }
            // The old arrays are recycled only after copying, because recycling overwrites slots 0
            // and 1 and nulls the rest.
            recycleArrays(oldHashes, oldEntries, this.count);
        }
        // Shifts the tail right by one entry to free insertIndex; entries moves two slots for each
        // entry.
        if (insertIndex < this.count) {
            System.arraycopy(this.hashes, insertIndex, this.hashes, insertIndex + 1, this.count - insertIndex);
            System.arraycopy(this.entries, insertIndex << 1, this.entries, insertIndex + 1 << 1, this.count - insertIndex << 1);
        }
        // For a null key i is still 0, the hash that indexOfNullKey searches for.
        this.hashes[insertIndex] = i;
        this.entries[(insertIndex << 1)] = key;
        this.entries[(insertIndex << 1) + 1] = value;
        this.count += 1;
        return null;
    }

    public V remove(Object key) {
        int i;
        if (key == null) {
            i = indexOfNullKey();
        } else {
            i = indexOfKey(key, key.hashCode());
        }
        if (i >= 0) {
            return removeAt(i);
        }
        return null;
    }

    /**
     * Removing the only entry hands the arrays to the pool and switches back to the shared empty
     * arrays.
     */
    public final V removeAt(int keyIndex) {
        Object removedValue = this.entries[((keyIndex << 1) + 1)];
        if (this.count <= 1) {
            recycleArrays(this.hashes, this.entries, this.count);
            this.hashes = ArrayUtils.EMPTY_INTS;
            this.entries = ArrayUtils.EMPTY_OBJECTS;
            this.count = 0;
        } else {
            // When capacity is over 8 and under a third of it is used, the entries on both sides
            // of keyIndex are copied into smaller arrays. Example: capacity 18 holding 5 entries
            // moves to 8 slots and keeps 4.
            if ((this.hashes.length > 8) && (this.count < this.hashes.length / 3)) {
                int newSize = this.count > 8 ? this.count + (this.count >> 1) : 8;
                int[] oldHashes = this.hashes;
                Object[] oldEntries = this.entries;
                allocArrays(newSize);
                this.count -= 1;
                if (keyIndex > 0) {
                    System.arraycopy(oldHashes, 0, this.hashes, 0, keyIndex);
                    System.arraycopy(oldEntries, 0, this.entries, 0, keyIndex << 1);
                }
                if (keyIndex < this.count) {
                    System.arraycopy(oldHashes, keyIndex + 1, this.hashes, keyIndex, this.count - keyIndex);
                    System.arraycopy(oldEntries, keyIndex + 1 << 1, this.entries, keyIndex << 1, this.count - keyIndex << 1);
                }
            } else {
                // Otherwise the tail shifts left in place, and the last pair, now a duplicate, is
                // nulled.
                this.count -= 1;
                if (keyIndex < this.count) {
                    System.arraycopy(this.hashes, keyIndex + 1, this.hashes, keyIndex, this.count - keyIndex);
                    System.arraycopy(this.entries, keyIndex + 1 << 1, this.entries, keyIndex << 1, this.count - keyIndex << 1);
                }
                this.entries[(this.count << 1)] = null;
                this.entries[((this.count << 1) + 1)] = null;
            }
        }
        return (V) removedValue;
    }

    public int size() {
        return this.count;
    }

    /**
     * Matches any java.util.Map of the same size by looking up each of its own keys there; a null
     * value matches only if the other map really holds the key. A NullPointerException or
     * ClassCastException from those lookups gives false.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if ((other instanceof Map)) {
            Map map = (Map) other;
            if (size() != map.size()) {
                return false;
            }
            try {
                for (int i = 0; i < this.count; i++) {
                    Object key = this.entries[(i << 1)];
                    Object value = this.entries[((i << 1) + 1)];

                    Object otherValue = map.get(key);
                    if (value == null) {
                        if ((otherValue != null) || (!map.containsKey(key))) {
                            return false;
                        }
                    } else if (!value.equals(otherValue)) {
                        return false;
                    }
                }
                return true;
            } catch (NullPointerException e) {
                return false;
            } catch (ClassCastException e) {
            }
        }
        return false;
    }

    /**
     * Sums the stored key hash XOR the value's hash (0 for null) over all entries, so the order of
     * entries does not change the result.
     */
    @Override
    public int hashCode() {
        int[] hashArray = this.hashes;
        Object[] entryArray = this.entries;
        int i = 0;
        int m = 0;
        int j = 1;
        for (int k = this.count; m < k; j += 2) {
            Object value = entryArray[j];
            i += (hashArray[m] ^ (value == null ? 0 : value.hashCode()));

            m++;
        }
        return i;
    }

    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }
        StringBuilder builder = new StringBuilder(this.count * 28);
        builder.append('{');
        for (int i = 0; i < this.count; i++) {
            if (i > 0) {
                builder.append(", ");
            }

            Object key = this.entries[(i << 1)];
            // A key or value that is this map itself prints as a marker, because calling its
            // toString would recurse without end.
            if (key != this) {
                builder.append(key);
            } else {
                builder.append("(this Map)");
            }
            builder.append('=');

            Object value = this.entries[((i << 1) + 1)];
            if (value != this) {
                builder.append(value);
            } else {
                builder.append("(this Map)");
            }
        }
        builder.append('}');
        return builder.toString();
    }
}
