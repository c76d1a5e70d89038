/*
 * Checked exception whose only payload is an integer error code; it has no message.
 */
package app.core;

public final class ErrorCodeException extends Exception {
    public final int errorCode;

    public ErrorCodeException(int i) {
        this.errorCode = i;
    }
}
