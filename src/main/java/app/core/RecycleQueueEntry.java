package app.core;

/**
 * Evicted keys return to the shared PooledKey pool, and their values are dropped.
 */
final class RecycleQueueEntry extends EvictingCache {
	private KeyCache owner;
	
	RecycleQueueEntry(KeyCache paramKeyCache, int paramInt) {
		super(paramInt);
		this.owner = paramKeyCache;
	}

	@Override
	protected final void onItemEvicted(Object paramKey, Object paramValue) {
		KeyCache.PooledKey localPooledKey = (KeyCache.PooledKey)paramKey;
		KeyCache.PooledKey.pool.offer(localPooledKey);
	}
}
