package app.core;

/**
 * Told of each resource that the memory cache evicts.
 */
interface TableListener {
    void onResourceEvicted(Resource resource);
}
