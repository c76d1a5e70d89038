/*
 * An LRU cache tied to a ModelCache. When an entry is evicted, its key, which must be a ModelKey,
 * is offered back to the shared ModelKey pool for reuse, and the value is dropped.
 */
package app.core;

final class RecycleQueueEntry extends LruCache {
	private ModelCache owner;
	
	RecycleQueueEntry(ModelCache paramKeyCache, int paramInt) {
		super(paramInt);
		this.owner = paramKeyCache;
	}

	@Override
	protected final void onItemEvicted(Object paramKey, Object paramValue) {
		ModelCache.ModelKey localPooledKey = (ModelCache.ModelKey)paramKey;
		ModelCache.ModelKey.pool.offer(localPooledKey);
	}
}
