package app.core;

/**
 * Decoder of bitmaps from a source of type T, named by its id.
 */
public interface ResourceDecoder<T> {
    String getId();
}
