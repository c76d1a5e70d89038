package app.core;

/**
 * Failure while building, reading or decrypting a JWE envelope.
 */
public class JWEException extends RuntimeException {
    public JWEException(String message) {
        super(message);
    }

    public JWEException(String message, Throwable cause) {
        super(message, cause);
    }

    public JWEException(Throwable cause) {
        super(cause);
    }
}
