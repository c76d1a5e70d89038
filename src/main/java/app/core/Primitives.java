package app.core;

/**
 * Maps a primitive class to its wrapper, so that Class.cast accepts the boxed value.
 */
public final class Primitives {
    private Primitives() {
    }

    public static Class wrap(Class cls) {
        if (!cls.isPrimitive()) {
            return cls;
        }
        if (cls == int.class) return Integer.class;
        if (cls == long.class) return Long.class;
        if (cls == boolean.class) return Boolean.class;
        if (cls == double.class) return Double.class;
        if (cls == float.class) return Float.class;
        if (cls == short.class) return Short.class;
        if (cls == byte.class) return Byte.class;
        if (cls == char.class) return Character.class;
        return Void.class;
    }
}
