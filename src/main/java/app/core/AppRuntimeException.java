/*
 * Unchecked exception type with no extra state, thrown without a throws clause.
 */
package app.core;

public class AppRuntimeException extends RuntimeException {
}
