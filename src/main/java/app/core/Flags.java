/*
 * Holds the constant DEFAULT_FLAG, 1; the protected constructor allows package-only instantiation.
 */
package app.core;

public final class Flags {
    public static final int DEFAULT_FLAG = 1;

    protected Flags() {
    }

    static {
        int[] iArr = {DEFAULT_FLAG, 2};
    }
}
