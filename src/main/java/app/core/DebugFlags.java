/*
 * Holds one global DEBUG flag, which the static initializer sets to false and which cannot change
 * after that.
 */
package app.core;

public final class DebugFlags {

    public static final boolean DEBUG;

    static {
        DEBUG = false;
    }
}
