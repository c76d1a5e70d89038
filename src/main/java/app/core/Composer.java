/*
 * Transforms one object into another; the single method takes and returns Object.
 */
package app.core;

public interface Composer {
    Object compose(Object obj);
}
