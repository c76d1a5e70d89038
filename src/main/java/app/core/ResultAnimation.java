package app.core;

/**
 * Animation shown when a result of type R is set on its target.
 */
public interface ResultAnimation<R> {
}
