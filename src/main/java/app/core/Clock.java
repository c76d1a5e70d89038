/*
 * Supplies the current time in milliseconds.
 */
package app.core;

public interface Clock {

  long getTimeMillis();
}
