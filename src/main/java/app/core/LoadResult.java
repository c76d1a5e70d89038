package app.core;

/**
 * Fetches the data of one model; cleanup releases what loadData opened.
 */
public interface LoadResult<T> {
    T loadData(int priority) throws Exception;

    void cleanup();

    String getId();

    void cancel();
}
