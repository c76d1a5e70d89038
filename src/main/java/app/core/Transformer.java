/*
 * Maps a model and a target width and height to a LoadResult of the result type.
 */
package app.core;

public interface Transformer<T, Y> {
    LoadResult<Y> transform(T model, int width, int height);
}
