package app.core;

/**
 * The memory cache of decoded resources.
 */
interface TableObserver {
    void setListener(TableListener listener);

    Resource put(CacheKeys.DigestUpdater key, Resource value);

    Resource remove(CacheKeys.DigestUpdater key);

    void trimMemory(int level);

    void clearMemory();
}
