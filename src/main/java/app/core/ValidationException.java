/*
 * Checked exception whose message is the text shown under an invalid input field through setError.
 */
package app.core;

public final class ValidationException extends Exception {
    public ValidationException(String str) {
        super(str);
    }
}
