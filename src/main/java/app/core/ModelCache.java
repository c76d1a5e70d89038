/*
 * Cache wrapper whose storage is a RecycleQueueEntry sized at construction, with ModelKey as a
 * pooled key type that reuses instances from a shared deque.
 */
package app.core;

import java.util.ArrayDeque;

public final class ModelCache<A, B> {

    public final RecycleQueueEntry cache;

    /**
     * With no size given, the capacity is 250.
     */
    public ModelCache() {
        this(250);
    }

    public ModelCache(int size) {
        this.cache = new RecycleQueueEntry(this, size);
    }

    public static final class ModelKey<A> {
        public static final ArrayDeque pool = GeneralUtils.createArrayDeque(0);
        private int width;
        private int height;
        private A model;

        /**
         * Takes a key from the pool when one is there; ArrayDeque.poll returns null when the pool
         * is empty, and then a new key is made.
         */
        public static <A> ModelKey<A> obtain(A model) {
            ModelKey key = (ModelKey) pool.poll();
            if (key == null) {
                key = new ModelKey();
            }

            key.model = model;
            // Width and height are reset to 0 so a reused key keeps nothing from its previous use.
            key.width = 0;
            key.height = 0;
            return key;
        }

        private ModelKey() {
        }

        /**
         * Equality and hashCode depend only on the model, so two keys for the same model match
         * even if their width or height differ.
         */
        @Override
        public final boolean equals(Object obj) {
            if (obj instanceof ModelKey) {
                ModelKey other = (ModelKey) obj;
                if (this.model.equals(other.model)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return model.hashCode() + 0;
        }
    }
}
