/*
 * An LRU cache of Resources keyed by DigestUpdater, sized by each resource's getSize, that reports
 * every eviction to the listener when one is set. Memory trims evict everything at MODERATE level
 * or above. At BACKGROUND level or above they shrink the cache to half its current size, so 800
 * becomes 400.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;

public final class ObservableTable extends LruCache<CacheKeys.DigestUpdater, Resource> implements
		TableObserver {
	private TableListener listener;

	public ObservableTable(final int maxMemory) {
		super(maxMemory);
	}

	@Override
	protected final int sizeOf(final Resource value) {
		return value.getSize();
	}

	@Override
	protected final void onItemEvicted(final CacheKeys.DigestUpdater key,
			final Resource evictedValue) {
		if (listener != null) {
			listener.onResourceEvicted(evictedValue);
		}
	}

	@Override
	public final void setListener(final TableListener listener) {
		this.listener = listener;
	}

	@Override
	public final Resource put(final CacheKeys.DigestUpdater key, final Resource value) {
		return super.put(key, value);
	}

	@Override
	public final Resource remove(final CacheKeys.DigestUpdater key) {
		return super.remove(key);
	}

	@SuppressLint("InlinedApi")
	@Override
	public final void trimMemory(final int level) {
		if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
			evictAll();
		} else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
			trimToSize(size / 2);
		}
	}

	@Override
	public final void clearMemory() {
		evictAll();
	}
}
