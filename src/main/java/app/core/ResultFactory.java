/*
 * Builds a ResultAnimation for result type R from two boolean flags.
 */
package app.core;

public interface ResultFactory<R> {
    ResultAnimation<R> create(boolean first, boolean second);
}
