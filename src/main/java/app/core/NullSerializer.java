/*
 * An Encoder that writes nothing: one method returns the same fixed value and the other reports
 * false without touching the stream.
 */
package app.core;


import java.io.OutputStream;

public final class NullSerializer<T> implements Encoder<T> {
    /**
     * The single shared instance. It holds no state tied to T, so getInstance can cast it to any
     * type argument.
     */
    private static final NullSerializer<?> EMPTY = new NullSerializer<>();

    @Override
    public final String ˋ() {
        return "";
    }

    @Override
    public final boolean ˏ(Object obj, OutputStream outputStream) {
        // Ignores both arguments and always returns false.
        return false;
    }

    public static <T> NullSerializer<T> getInstance() {
        return (NullSerializer<T>) EMPTY;
    }
}
