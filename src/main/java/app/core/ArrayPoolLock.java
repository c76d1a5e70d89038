package app.core;

/** The array-backed Map the Play services client keeps its APIs and clients in. */
public class ArrayPoolLock<K, V> extends android.support.v4.util.ArrayMap<K, V> {
}
